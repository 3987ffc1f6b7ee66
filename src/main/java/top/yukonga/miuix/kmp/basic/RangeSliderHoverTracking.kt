/*
 * Tracks whether a mouse pointer hovers over either thumb of a horizontal range slider, and loops
 * on pointer events for as long as the calling pointer-input coroutine runs. Only the last change
 * of each event is looked at. For a mouse event that is neither Exit nor Release, both thumb
 * centres are rebuilt from the animated values and the current layout size, and each thumb's flag
 * is set when the pointer's x lies within the hit radius of its centre. Any other event clears
 * both flags. The loop has no exit, so it ends only through cancellation.
 */
package top.yukonga.miuix.kmp.basic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import kotlin.math.abs

internal suspend fun AwaitPointerEventScope.trackRangeSliderHover(
    animatedStartValueState: State<Float>,
    valueRange: ClosedFloatingPointRange<Float>,
    animatedEndValueState: State<Float>,
    isRtl: Boolean,
    isHoveringStartThumb: MutableState<Boolean>,
    isHoveringEndThumb: MutableState<Boolean>,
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
            val availableWidth = (currentLayoutWidth.value - 2f * thumbRadius).coerceAtLeast(0f)
            val knobRadius = thumbRadius * 0.72f
            // The hit zone reaches past the drawn knob. At height 40 the thumb radius is 20, so 20
            // × 0.72 + 20 × 0.5 = 24.4 px on each side of a centre.
            val hitRadius = knobRadius + thumbRadius * 0.5f
            val position = change.position

            val startFrac = (animatedStartValueState.value - valueRange.start) /
                (valueRange.endInclusive - valueRange.start)
            val endFrac = (animatedEndValueState.value - valueRange.start) /
                (valueRange.endInclusive - valueRange.start)
            // In right-to-left layouts the fractions are mirrored, so the range minimum sits at
            // the right edge.
            val startFracAdj = if (isRtl) 1f - startFrac else startFrac
            val endFracAdj = if (isRtl) 1f - endFrac else endFrac
            val startX = thumbRadius + startFracAdj * availableWidth
            val endX = thumbRadius + endFracAdj * availableWidth
            // Only x is compared, so height plays no part in the test. When the thumbs are close,
            // both flags can be true at once.
            val isOverStart = abs(position.x - startX) <= hitRadius
            val isOverEnd = abs(position.x - endX) <= hitRadius

            // Each flag is written only when it changes, so steady mouse movement leaves the state
            // untouched.
            if (isHoveringStartThumb.value != isOverStart) {
                isHoveringStartThumb.value = isOverStart
            }
            if (isHoveringEndThumb.value != isOverEnd) {
                isHoveringEndThumb.value = isOverEnd
            }
        } else {
            // Touch and pen input, leaving the area and releasing all clear both flags.
            isHoveringStartThumb.value = false
            isHoveringEndThumb.value = false
        }
    }
}
