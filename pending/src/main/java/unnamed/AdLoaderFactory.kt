package unnamed

// 工厂函数:创建AdLoader实例
internal object AdLoaderFactory : () -> AdLoader {
    override fun invoke(): AdLoader {
        return AdLoader()
    }
}
