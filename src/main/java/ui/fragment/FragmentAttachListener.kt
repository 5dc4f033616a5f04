package ui.fragment

import android.view.View
import androidx.fragment.app.FragmentManager
import content.ContentFragment

// Listener to attach the fragment to the UI after the next layout of the view
class FragmentAttachListener(
    val containerView: FragmentContainerLayout,
    val fragmentManager: FragmentManager
) : View.OnLayoutChangeListener {
    /**
     * Runs once: the listener removes itself first, so later layout passes never attach the
     * fragment again.
     */
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // remove the listener
        view.removeOnLayoutChangeListener(this)

        // Attach the fragment only if the state hasn't been restored
        if (!containerView.restored) {
            // Checked at layout time, so a state restore before the first layout stops a second
            // ContentFragment being added.
            ContentFragment.newInstance().let {
                fragmentManager.beginTransaction().apply {
                    add(containerView.container.id, it)
                    setPrimaryNavigationFragment(it)
                }.commit()
            }
        }
    }

}
