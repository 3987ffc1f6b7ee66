/*
 * Holds an OkLch color on 0..100 scales with hue in degrees; toColor rescales and clamps each
 * channel before calling Transforms.oklchToColor.
 */
package top.yukonga.miuix.kmp.color.space

import androidx.compose.ui.graphics.Color
import top.yukonga.miuix.kmp.color.core.Transforms

public data class OkLch(
    /** 感知亮度 [0, 100] */
    public val l: Float,
    /** 色度 (Chroma) 纯度 [0, 100] */
    public val c: Float,
    /** 色相 [0, 360) */
    public val h: Float,
) {
    /**
     * 转换为 sRGB 格式的 Compose Color.
     */
    public fun toColor(alpha: Float = 1f): Color {
        val lNorm = (l / 100f).coerceIn(0f, 1f)
        val cNorm = (c / 100f * 0.4f).coerceIn(0f, 0.4f)
        // Wraps any hue into [0, 360): -30 gives (-30 + 360) % 360 = 330.
        val hNorm = (h % 360f + 360f) % 360f

        return Transforms.oklchToColor(lNorm, cNorm, hNorm, alpha)
    }
}
