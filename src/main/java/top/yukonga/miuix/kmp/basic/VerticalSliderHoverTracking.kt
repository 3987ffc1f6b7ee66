/*
 * Tracks whether a mouse pointer hovers over the thumb of a vertical slider, running the same loop
 * as the horizontal slider but with the axes swapped. The thumb radius comes from the width, and
 * the track runs along the height. For each mouse event other than Exit or Release, only the
 * pointer's y is compared with the thumb centre. The loop runs until its coroutine is cancelled.
 */
package top.yukonga.miuix.kmp.basic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import kotlin.math.abs

internal suspend fun AwaitPointerEventScope.trackVerticalSliderHover(
    animatedValueState: State<Float>,
    valueRange: ClosedFloatingPointRange<Float>,
    reverseDirection: Boolean,
    isHoveringThumb: MutableState<Boolean>,
    currentLayoutWidth: State<Int>,
    currentLayoutHeight: State<Int>,
) {
    while (true) {
        val event = awaitPointerEvent()
        val change = event.changes.last()
        val isMouseHoverEvent = event.type != PointerEventType.Exit &&
            event.type != PointerEventType.Release &&
            change.type == PointerType.Mouse

        if (isMouseHoverEvent) {
            // The slider is vertical, so its cross-axis size, the width, sets the thumb radius.
            val thumbRadius = currentLayoutWidth.value / 2f
            val availableHeight = (currentLayoutHeight.value - 2f * thumbRadius).coerceAtLeast(0f)
            val knobRadius = thumbRadius * 0.72f
            // At width 40 the hit radius is 14.4 + 10 = 24.4 px above and below the centre.
            val hitRadius = knobRadius + thumbRadius * 0.5f
            val position = change.position
            val fraction = (animatedValueState.value - valueRange.start) /
                (valueRange.endInclusive - valueRange.start)
            // By default the maximum sits at the top. At height 200 and width 40, fraction 1 gives
            // thumbY 20 and fraction 0 gives 180. reverseDirection puts the maximum at the bottom.
            val fractionAdj = if (reverseDirection) fraction else 1f - fraction
            val thumbY = thumbRadius + fractionAdj * availableHeight
            // The pointer's x is ignored, so any horizontal position within the thumb's vertical
            // band counts as a hover.
            val isOver = abs(position.y - thumbY) <= hitRadius

            // Writing only on a change avoids repeated writes of the same value.
            if (isHoveringThumb.value != isOver) {
                isHoveringThumb.value = isOver
            }
        } else {
            // Non-mouse input, Exit and Release clear the hover flag.
            isHoveringThumb.value = false
        }
    }
}
