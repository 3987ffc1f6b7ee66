/*
 * Tracks whether a mouse pointer hovers over the single thumb of a horizontal slider. It loops on
 * pointer events until the caller's coroutine is cancelled. For mouse events other than Exit and
 * Release, the last change's x is compared with a thumb centre derived from the animated value and
 * the layout size. All other input clears the flag.
 */
package top.yukonga.miuix.kmp.basic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import kotlin.math.abs

internal suspend fun AwaitPointerEventScope.trackSliderHover(
    animatedValueState: State<Float>,
    valueRange: ClosedFloatingPointRange<Float>,
    effectiveReverseDirection: Boolean,
    isHoveringThumb: MutableState<Boolean>,
    currentLayoutHeight: State<Int>,
    currentLayoutWidth: State<Int>,
) {
    while (true) {
        val event = awaitPointerEvent()
        val change = event.changes.last()
        val isMouseHoverEvent = event.type != PointerEventType.Exit &&
            event.type != PointerEventType.Release &&
            change.type == PointerType.Mouse

        if (isMouseHoverEvent) {
            val thumbRadius = currentLayoutHeight.value / 2f
            // Thumb centres run from thumbRadius to width − thumbRadius. At width 200 and height
            // 40, a mid-range value gives thumbX = 20 + 0.5 × 160 = 100.
            val availableWidth = (currentLayoutWidth.value - 2f * thumbRadius).coerceAtLeast(0f)
            val knobRadius = thumbRadius * 0.72f
            // At height 40 this gives 20 × 0.72 + 10 = 24.4, so a thumb at x 100 counts as hovered
            // for pointer x from 75.6 to 124.4.
            val hitRadius = knobRadius + thumbRadius * 0.5f
            val position = change.position
            val fraction = (animatedValueState.value - valueRange.start) /
                (valueRange.endInclusive - valueRange.start)
            // A reversed direction mirrors the fraction, so the minimum is drawn at the right
            // edge.
            val fractionAdj = if (effectiveReverseDirection) 1f - fraction else fraction
            val thumbX = thumbRadius + fractionAdj * availableWidth
            val isOver = abs(position.x - thumbX) <= hitRadius

            // The state is written only on a real change, which keeps repeated moves from writing
            // the same value.
            if (isHoveringThumb.value != isOver) {
                isHoveringThumb.value = isOver
            }
        } else {
            // Touch, pen, Exit and Release events all reset hover.
            isHoveringThumb.value = false
        }
    }
}
