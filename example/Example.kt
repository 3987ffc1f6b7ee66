/*
 * Converts sample colours from four colour-space types to sRGB and prints each with its hex code.
 * It then shows how ViewModels obtained through NavEntryViewModelStoreOwner are scoped: there is
 * one instance per store, and clearing a store ends only that store's ViewModels.
 */
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import top.yukonga.miuix.kmp.color.space.Hsv
import top.yukonga.miuix.kmp.color.space.OkHsv
import top.yukonga.miuix.kmp.color.space.OkLab
import top.yukonga.miuix.kmp.color.space.OkLch
import top.yukonga.miuix.kmp.nav.state.NavEntryViewModelStoreOwner

class ScreenViewModel : ViewModel() {
    override fun onCleared() = println("ScreenViewModel cleared")
}

/**
 * Masking the ARGB int with 0xFFFFFF drops the alpha byte, so opaque red 0xFFFF0000 prints as
 * #FF0000. %06X zero-pads short values, so blue prints as #0000FF.
 */
fun Color.hex(): String = "#%06X".format(toArgb() and 0xFFFFFF)

fun main() {
    val colors = listOf(
        Hsv(210f, 60f, 90f).let { it to it.toColor() },
        OkHsv(29.23f, 1f, 1f).let { it to it.toColor() },
        OkHsv(264f, 0.5f, 0.8f).let { it to it.toColor() },
        OkLab(62.796f, 56.215f, 31.462f).let { it to it.toColor() },
        OkLab(50f, 0f, -50f).let { it to it.toColor() },
        OkLch(62.796f, 64.42f, 29.23f).let { it to it.toColor() },
        OkLch(80f, 30f, 145f).let { it to it.toColor() },
    )
    for ((space, color) in colors) println("$space -> ${color.hex()}")

    // Each navigation entry owns a store, and so its own ViewModels.
    val store = ViewModelStore()
    val entry = NavEntryViewModelStoreOwner(store)
    val first = ViewModelProvider.create(entry)[ScreenViewModel::class]
    val again = ViewModelProvider.create(entry)[ScreenViewModel::class]
    val otherEntry = NavEntryViewModelStoreOwner(ViewModelStore())
    val other = ViewModelProvider.create(otherEntry)[ScreenViewModel::class]
    println("same entry, same ViewModel: ${first === again}")
    println("other entry, other ViewModel: ${first !== other}")
    println("clearing the first entry's store:")
    // Only the first store is cleared, so onCleared prints once, for the single instance shared by
    // first and again.
    store.clear()
}
