/*
 * Checks that each colour-space type converts to an sRGB Color within one 8-bit step per channel,
 * and how it treats out-of-range input: hues wrap and other values clamp. Several checks compare
 * two conversions rather than a fixed colour, so they test only the wrapping or clamping.
 */
package top.yukonga.miuix.kmp.color.space

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import kotlin.test.Test
import kotlin.test.assertEquals

class ColorSpaceTest {
    // sRGB red, #FF0000, is OKLab (0.62796, 0.22486, 0.12585) and OKLCH (0.62796, 0.25768, 29.23°).
    private fun assertColor(expected: Color, actual: Color) {
        // The colour space is checked before the channels, because matching numbers in another
        // colour space would not be the same colour.
        assertEquals(ColorSpaces.Srgb, actual.colorSpace)
        for (channel in listOf(Color::red, Color::green, Color::blue)) {
            assertEquals(channel(expected), channel(actual), 1f / 255f, "$expected, got $actual")
        }
    }

    @Test
    fun hsvWrapsHueAndClampsSaturationAndValue() {
        assertColor(Color.Green, Hsv(120f, 100f, 100f).toColor())
        // -30° and 330° are the same hue.
        assertColor(Hsv(330f, 100f, 100f).toColor(), Hsv(-30f, 100f, 100f).toColor())
        assertColor(Color.Red, Hsv(0f, 150f, 150f).toColor())
    }

    @Test
    fun okLabGivesSrgbAndClampsItsAxes() {
        assertColor(Color.Red, OkLab(62.796f, 56.215f, 31.462f).toColor())
        assertColor(Color.White, OkLab(150f, 0f, 0f).toColor())
        // Expects ±250 to clamp to the same colour as ±100, whatever that colour is.
        assertColor(OkLab(40f, 100f, -100f).toColor(), OkLab(40f, 250f, -250f).toColor())
        // Far outside sRGB: red would be about 2.9 in linear light, and comes back clamped.
        val outside = OkLab(100f, 75f, 0f).toColor(alpha = 0.5f)
        assertEquals(1f, outside.red)
        assertEquals(0.5f, outside.alpha, 1f / 255f)
    }

    @Test
    fun okLchGivesSrgbClampsChromaAndWrapsHue() {
        assertColor(Color.Red, OkLch(62.796f, 64.42f, 29.23f).toColor())
        // Negative chroma is expected to act as zero, giving the same grey as hue 0.
        assertColor(OkLch(50f, 0f, 0f).toColor(), OkLch(50f, -40f, 120f).toColor())
        assertColor(OkLch(60f, 30f, 30f).toColor(), OkLch(60f, 30f, -330f).toColor())
    }

    @Test
    fun okHsvGivesSrgbFromItsCusp() {
        assertColor(Color.Red, OkHsv(29.23f, 1f, 1f).toColor())
        assertColor(Color.White, OkHsv(200f, 0f, 1f).toColor())
        assertColor(Color.Black, OkHsv(200f, 0.7f, 0f).toColor())
        // Through the toe, v follows CIELab's lightness: v = 0.5 is the grey of L* 50, #777777.
        assertColor(Color(0x77, 0x77, 0x77), OkHsv(200f, 0f, 0.5f).toColor())
    }
}
