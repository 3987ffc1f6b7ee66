/*
 * Checks the hover trackers of a plain, a range and a vertical slider by laying out two sliders,
 * one normal and one flipped, and moving a mouse onto and off their thumbs. Each slider's
 * pointer-input block runs the tracker under test with the slider's size and one or two of four
 * shared flags, chosen by flag(). hover asserts all four flags after every move, so a flag left on
 * by the other slider or thumb also fails.
 */
package top.yukonga.miuix.kmp.basic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.v2.runComposeUiTest
import kotlin.test.Test
import kotlin.test.assertEquals

/**
 * Two sliders, the second with its direction flipped, over 10..50: a quarter (20) puts a thumb's
 * centre at 30% of a 200 × 40 track and three quarters (40) at 70%, or the other way round when
 * flipped.
 */
@OptIn(ExperimentalTestApi::class)
class HoverTrackingTest {
    /**
     * quarter is the value of a single slider and the lower thumb of a range, and threeQuarters is
     * the range's upper thumb.
     */
    private val quarter = mutableStateOf(20f)
    private val threeQuarters = mutableStateOf(40f)
    private val flags = List(4) { mutableStateOf(false) }

    /**
     * onSizeChanged fills width and height after measurement. The tracker gets the State holders
     * rather than numbers, so it reads the current size, not the 0 they start at.
     */
    private fun ComposeUiTest.sliders(
        vertical: Boolean,
        track: suspend AwaitPointerEventScope.(Boolean, width: State<Int>, height: State<Int>) -> Unit,
    ) = setContent {
        Layout({
            for (flipped in listOf(false, true)) {
                val width = remember { mutableStateOf(0) }
                val height = remember { mutableStateOf(0) }
                // Each slider is a fixed 200 × 40 box, or 40 × 200 when vertical, whatever the
                // constraints, so the fractions passed to hover map to known pixels.
                Layout(
                    Modifier.testTag("$flipped")
                        .onSizeChanged { width.value = it.width; height.value = it.height }
                        .pointerInput(Unit) {
                            awaitPointerEventScope { track(flipped, width, height) }
                        },
                ) { _, _ -> if (vertical) layout(40, 200) {} else layout(200, 40) {} }
            }
        }) { sliders, constraints ->
            // The two sliders stack with a margin of 40 px around them.
            val placeables = sliders.map { it.measure(constraints) }
            layout(constraints.maxWidth, constraints.maxHeight) {
                placeables.forEachIndexed { i, slider -> slider.place(40, 40 + i * slider.height) }
            }
        }
    }

    /**
     * The normal slider uses indexes 0 and 1 and the flipped one uses 2 and 3. A second thumb adds
     * 1, so flag(true, true) is index 3.
     */
    private fun flag(flipped: Boolean, second: Boolean = false): MutableState<Boolean> =
        flags[(if (flipped) 2 else 0) + (if (second) 1 else 0)]

    /** Moves the mouse to (x, y), in fractions of the slider's size, and checks all four flags. */
    private fun ComposeUiTest.hover(flipped: Boolean, x: Float, y: Float, vararg flag: Boolean) {
        // Inside performMouseInput, width and height are the node's size in pixels. So x = 0.3 on
        // a 200 px track is 60 px, and y = -0.5 on a 40 px track is 20 px above it, outside the
        // node.
        onNodeWithTag("$flipped").performMouseInput { moveTo(Offset(x * width, y * height)) }
        waitForIdle()
        assertEquals(flag.toList(), flags.map { it.value }, "mouse at ($x, $y) of slider $flipped")
    }

    /** A finger pressed on the thumb clears the flag that the mouse set there. */
    private fun ComposeUiTest.touch(x: Float, y: Float) {
        onNodeWithTag("false").performTouchInput { down(Offset(x * width, y * height)) }
        waitForIdle()
        assertEquals(List(4) { false }, flags.map { it.value })
    }

    @Test
    fun sliderThumbHover() = runComposeUiTest {
        sliders(vertical = false) { flipped, width, height ->
            trackSliderHover(quarter, 10f..50f, flipped, flag(flipped), height, width)
        }
        hover(false, 0.3f, 0.5f, true, false, false, false)
        hover(false, 0.7f, 0.5f, false, false, false, false)
        // On the flipped slider the quarter thumb sits at 70%, so index 2 rises, and leaving the
        // normal slider has dropped index 0.
        hover(true, 0.7f, 0.5f, false, false, true, false)
        hover(true, 0.3f, 0.5f, false, false, false, false)
        hover(false, 0.3f, 0.5f, true, false, false, false)
        hover(false, 0.3f, -0.5f, false, false, false, false)
        hover(false, 0.3f, 0.5f, true, false, false, false)
        touch(0.3f, 0.5f)
    }

    @Test
    fun rangeSliderThumbHover() = runComposeUiTest {
        sliders(vertical = false) { rtl, width, height ->
            trackRangeSliderHover(
                quarter, 10f..50f, threeQuarters, rtl, flag(rtl), flag(rtl, true), height, width,
            )
        }
        hover(false, 0.3f, 0.5f, true, false, false, false)
        hover(false, 0.7f, 0.5f, false, true, false, false)
        // On the flipped slider the 30% point holds the upper thumb, so that slider's second flag,
        // index 3, is set.
        hover(true, 0.3f, 0.5f, false, false, false, true)
        hover(true, 0.7f, 0.5f, false, false, true, false)
        hover(false, 0.7f, 0.5f, false, true, false, false)
        hover(false, 0.7f, -0.5f, false, false, false, false)
        hover(false, 0.7f, 0.5f, false, true, false, false)
        touch(0.7f, 0.5f)
    }

    @Test
    fun verticalSliderThumbHover() = runComposeUiTest {
        sliders(vertical = true) { reverse, width, height ->
            trackVerticalSliderHover(quarter, 10f..50f, reverse, flag(reverse), width, height)
        }
        // The maximum sits at the top, so a quarter lies at 70% of the height, and at 30% reversed.
        hover(false, 0.5f, 0.7f, true, false, false, false)
        hover(false, 0.5f, 0.3f, false, false, false, false)
        hover(true, 0.5f, 0.3f, false, false, true, false)
        hover(true, 0.5f, 0.7f, false, false, false, false)
        hover(false, 0.5f, 0.7f, true, false, false, false)
        // The pointer is at the thumb's height but left of the track and outside the node, so the
        // flag falls, then comes back when the mouse returns.
        hover(false, -0.5f, 0.7f, false, false, false, false)
        hover(false, 0.5f, 0.7f, true, false, false, false)
        touch(0.5f, 0.7f)
    }
}
