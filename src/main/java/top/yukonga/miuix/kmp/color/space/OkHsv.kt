package top.yukonga.miuix.kmp.color.space

import androidx.compose.ui.graphics.Color
import top.yukonga.miuix.kmp.color.core.Transforms

/**
 * Unlike Hsv, these components pass to Transforms.okhsvToColor without scaling or clamping.
 */
public data class OkHsv(
    /** 色相 */
    public val h: Float,
    /** 饱和度 */
    public val s: Float,
    /** 明度 */
    public val v: Float,
) {
    /** @param alpha 透明度 [0f, 1f] */
    public fun toColor(alpha: Float = 1f): Color = Transforms.okhsvToColor(h, s, v, alpha)
}
