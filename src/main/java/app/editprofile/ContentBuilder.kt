package app.editprofile

import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.layout2.FrameParams

class ContentBuilder(private val view: EditProfileView) : (FrameLayout) -> Unit {

    override operator fun invoke(frameLayout: FrameLayout) {
        // The view's init already placed both in its own square; a view takes one parent.
        listOf(view.tabBar, view.avatar).forEach { (it.parent as? ViewGroup)?.removeView(it) }
        // FrameLayout draws later children on top, so the avatar draws over the tab bar where they
        // overlap.
        frameLayout.addView(view.tabBar, FrameParams.FrameParamsBuilder.defaultGravity())
        frameLayout.addView(view.avatar, FrameParams.FrameParamsBuilder.defaultGravity())
    }

}
