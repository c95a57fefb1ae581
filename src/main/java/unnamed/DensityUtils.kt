/*
 * Converts dp to whole pixels by scaling with the display density and rounding to nearest, e.g.
 * 3dp at 1.5 gives 4.5+0.5 = 5px.
 */
package unnamed

import android.content.Context

/**
 * 像素单位转换
 */
class DensityUtils {

    companion object {
        /**
         * 将dp转换为与之相等的px
         *
         * [context] 上下文环境
         */
        fun dpToPx(context: Context, dp: Float): Int {
            val density = context.resources.displayMetrics.density
            return (dp * density + 0.5f).toInt()
        }
    }
}
