package top.yukonga.miuix.kmp.nav.state

import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Stable [ViewModelStoreOwner] exposing a pre-created [ViewModelStore]. */
@Stable
public class NavEntryViewModelStoreOwner(
    override val viewModelStore: ViewModelStore
) : ViewModelStoreOwner
