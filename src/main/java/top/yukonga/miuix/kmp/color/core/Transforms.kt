package top.yukonga.miuix.kmp.color.core

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import kotlin.math.PI
import kotlin.math.cbrt
import kotlin.math.cos
import kotlin.math.sin

/** 从 OKLab 系列色彩空间转换为 sRGB 格式的 Compose Color. */
public object Transforms {
    // Okhsv's toe, which makes its lightness match CIELab's near black; k3 = (1 + k1) / (1 + k2).
    private const val K1 = 0.206
    private const val K2 = 0.03
    private const val K3 = (1.0 + K1) / (1.0 + K2)

    /** @param lab OKLab (L, a, b); out-of-gamut colours clamp into sRGB. */
    public fun okLabToColor(lab: FloatArray, alpha: Float): Color =
        Color(lab[0], lab[1], lab[2], alpha, ColorSpaces.Oklab).convert(ColorSpaces.Srgb)

    /** @param h 色相, in degrees */
    public fun oklchToColor(l: Float, c: Float, h: Float, alpha: Float): Color {
        val hRad = h / 180f * PI.toFloat()
        return okLabToColor(floatArrayOf(l, c * cos(hRad), c * sin(hRad)), alpha)
    }

    /** @param h 色相, in degrees; [s] and [v] in [0, 1] */
    public fun okhsvToColor(h: Float, s: Float, v: Float, alpha: Float): Color {
        val hRad = h / 180.0 * PI
        val a = cos(hRad)
        val b = sin(hRad)
        // The cusp is the tip of this hue's sRGB slice: sMax = C / L there, and tMax = C / (1 - L).
        val sMax = maxSaturation(a, b)
        val lCusp = cbrt(1.0 / oklabToLinearSrgb(1.0, sMax * a, sMax * b).max())
        val tMax = sMax * lCusp / (1.0 - lCusp)
        // s and v scale into the triangle under the cusp, where v = 1 is its upper edge.
        val s0 = 0.5
        val k = 1.0 - s0 / sMax
        val d = s0 + tMax - tMax * k * s
        val lV = 1.0 - s * s0 / d
        val cV = s * tMax * s0 / d
        // The toe's inverse bends lightness back to OKLab's, which moves the edge out of the gamut,
        // so the result is scaled back onto it. C keeps its ratio to L, which makes v = 0 black.
        val lVt = toeInverse(lV)
        val cVt = cV * lVt / lV
        val scale = cbrt(1.0 / oklabToLinearSrgb(lVt, a * cVt, b * cVt).max().coerceAtLeast(0.0))
        val l = toeInverse(v * lV) * scale
        val c = l * cV / lV
        return okLabToColor(floatArrayOf(l.toFloat(), (c * a).toFloat(), (c * b).toFloat()), alpha)
    }

    private fun toeInverse(x: Double): Double = (x * x + K1 * x) / (K3 * (x + K2))

    /** C / L where the ray (1, S·a, S·b) of the hue (a, b) leaves sRGB, as a channel reaches 0. */
    private fun maxSaturation(a: Double, b: Double): Double {
        var low = 0.0
        var high = 1.0
        repeat(40) {
            val mid = (low + high) / 2
            if (oklabToLinearSrgb(1.0, mid * a, mid * b).min() >= 0.0) low = mid else high = mid
        }
        return low
    }

    /** Unclamped, unlike Compose's conversion, so that the gamut's edge can be found. */
    private fun oklabToLinearSrgb(l: Double, a: Double, b: Double): DoubleArray {
        val lc = cube(l + 0.3963377774 * a + 0.2158037573 * b)
        val mc = cube(l - 0.1055613458 * a - 0.0638541728 * b)
        val sc = cube(l - 0.0894841775 * a - 1.2914855480 * b)
        return doubleArrayOf(
            4.0767416621 * lc - 3.3077115913 * mc + 0.2309699292 * sc,
            -1.2684380046 * lc + 2.6097574011 * mc - 0.3413193965 * sc,
            -0.0041960863 * lc - 0.7034186147 * mc + 1.7076147010 * sc,
        )
    }

    private fun cube(x: Double): Double = x * x * x
}
