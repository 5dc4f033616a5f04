/*
 * Builds the main layout around a FragmentContainerView and adds a new ContentFragment as the
 * primary navigation fragment. If the layout is already done at construction, the fragment is
 * added at once. Otherwise a FragmentAttachListener adds it on the next layout change. That
 * listener checks restored at that moment, and onRestoreInstanceState sets it, so a restore that
 * comes first stops a second fragment from being added.
 */
package ui.fragment

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.MainActivity
import androidx.core.view.ViewCompat
import content.ContentFragment

class FragmentContainerLayout(context: MainActivity, fragmentManager: FragmentManager) : ItemMarginLayout(context) {
    var restored = false
    val container = FragmentContainerView(context)

    init {
        // Fixed ids let the view state and the fragment container be found again by id when the
        // activity is recreated.
        id = R.id.main_view
        container.id = R.id.main_container
        clipChildren = false
        val params = LinearParams(1.0f, ViewGroup.LayoutParams.MATCH_PARENT, 0)
        addView(container,params)
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // The layout is ready
            if (!restored) {
                ContentFragment.newInstance().let {fragment ->
                    fragmentManager.beginTransaction().apply {
                        add(container.id, fragment)
                        setPrimaryNavigationFragment(fragment)
                    }.commit()
                }
            }
        } else {
            // The layout isn't ready, let's add a listener which will attach the fragment to the UI
            // if the view layout changes
            addOnLayoutChangeListener(FragmentAttachListener(this, fragmentManager))
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(state)
        // Set after super so the state is already restored when a pending FragmentAttachListener
        // reads this flag.
        restored = true
    }
}
