package home

import com.google.android.gms.measurement.internal.d2_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RefreshAction(val f: HomeFragment) : () -> Unit {
    override fun invoke() {
        val vm = f.createViewModel()
        // FetchUser runs on Dispatchers.IO, which keeps it off the main thread.
        d2_2.c(vm).launch(
            Dispatchers.IO,
            block = FetchUser(vm)
        )
    }
}
