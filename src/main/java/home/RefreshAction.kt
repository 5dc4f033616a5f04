package home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gets the fragment's view model and launches FetchUser on its viewModelScope on the main
 * dispatcher, returning without waiting for it.
 */
class RefreshAction(val f: HomeFragment) : () -> Unit {
    override fun invoke() {
        val vm = f.createViewModel()
        vm.viewModelScope.launch(
            Dispatchers.Main,
            block = { FetchUser(vm)() }
        )
    }
}
