package ui

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import logging.DebugLog
import kotlin.reflect.KProperty

class ViewBindingDelegate<T : View>(
    private val cacheView: Boolean,
    private val factory: () -> T
) {

    var view: T? = null

    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        // For a bottom sheet owner, the created view is always cached, whatever cacheView says.
        if (thisRef is BottomSheetDialogFragment) {
            if (view != null) return view!!
            DebugLog.log("bottom-sheet-fff", thisRef.javaClass::class.simpleName.toString())
            return factory().also { view = it }
        }
        // Falls back to the fragment's own view before creating a new one.
        @Suppress("UNCHECKED_CAST")
        val current = view ?: (thisRef as? Fragment)?.view as? T
        // Reuses the cached view, then the fragment's own view. A new view is kept only when
        // cacheView is true.
        return current ?: factory().also { if (cacheView) view = it }
    }
}
