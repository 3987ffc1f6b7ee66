/*
 * Holds an OkLab color on 0..100 and ±100 scales; toColor rescales each channel and passes the
 * result to Transforms.okLabToColor.
 */
package top.yukonga.miuix.kmp.color.space

import androidx.compose.ui.graphics.Color
import top.yukonga.miuix.kmp.color.core.Transforms

public data class OkLab(
    /** 亮度 (Lightness) [0, 100] */
    public val l: Float,
    /** 绿色到红色 轴 [-100, 100] */
    public val a: Float,
    /** 蓝色到黄色 轴 [-100, 100] */
    public val b: Float
) {
    /**
     * 转换为 sRGB 格式的 Compose Color.
     */
    public fun toColor(alpha: Float = 1f): Color {
        val lNorm = (l / 100f).coerceIn(0f, 1f)
        // Example: a = 50 becomes 0.2, and anything beyond ±100 is clamped to ±0.4.
        val aNorm = (a / 100f * 0.4f).coerceIn(-0.4f, 0.4f)
        val bNorm = (b / 100f * 0.4f).coerceIn(-0.4f, 0.4f)

        return Transforms.okLabToColor(floatArrayOf(lNorm, aNorm, bNorm), alpha)
    }
}
