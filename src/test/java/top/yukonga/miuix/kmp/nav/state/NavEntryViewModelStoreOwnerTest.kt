/*
 * Checks that a NavEntryViewModelStoreOwner scopes ViewModels to the store it wraps. Two providers
 * over one owner return the same instance, another owner gets its own, and clearing one store
 * clears only that store's ViewModels.
 */
package top.yukonga.miuix.kmp.nav.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertNotSame
import kotlin.test.assertSame
import kotlin.test.assertTrue

class NavEntryViewModelStoreOwnerTest {
    class EntryViewModel : ViewModel() {
        /**
         * Set by onCleared, which ViewModelStore.clear runs, so the test can tell which instance
         * was cleared.
         */
        var cleared = false
        override fun onCleared() {
            cleared = true
        }
    }

    @Test
    fun eachEntryScopesItsViewModels() {
        val store = ViewModelStore()
        val owner = NavEntryViewModelStoreOwner(store)
        val first = ViewModelProvider.create(owner)[EntryViewModel::class]
        assertSame(first, ViewModelProvider.create(owner)[EntryViewModel::class])
        val otherOwner = NavEntryViewModelStoreOwner(ViewModelStore())
        val other = ViewModelProvider.create(otherOwner)[EntryViewModel::class]
        assertNotSame(first, other)

        store.clear()
        assertTrue(first.cleared)
        assertFalse(other.cleared)
    }
}
