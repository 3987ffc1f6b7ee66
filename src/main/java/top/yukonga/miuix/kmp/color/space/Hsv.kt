package top.yukonga.miuix.kmp.color.space

import androidx.compose.ui.graphics.Color

public data class Hsv(
    /** 色相 (Hue) [0, 360) */
    public val h: Float,
    /** 饱和度 (Saturation) [0, 100] */
    public val s: Float,
    /** 明度 (Value/Brightness) [0, 100] */
    public val v: Float,
) {
    /**
     * 转换为 sRGB 格式的 Compose Color。
     * Compose 的底层 Color.hsv 接受 (0..360, 0..1, 0..1) 的输入。
     */
    public fun toColor(alpha: Float = 1f): Color {
        // Kotlin's % keeps the dividend's sign, so adding 360 first wraps negatives: -30 gives
        // 330, and 370 gives 10.
        val hNorm = (h % 360f + 360f) % 360f
        val sNorm = (s / 100f).coerceIn(0f, 1f)
        val vNorm = (v / 100f).coerceIn(0f, 1f)
        return Color.hsv(hNorm, sNorm, vNorm, alpha)
    }
}
