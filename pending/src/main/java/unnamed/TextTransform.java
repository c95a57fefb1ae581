package unnamed;

public final class TextTransform {

    /**
     * 文本转换
     */
    public static String transform(String text, String key) {
        return TextTransformer.transform(text, key);
    }
}
