package app.editprofile

import android.widget.FrameLayout
import app.ui.layout2.FrameParams

class ContentBuilder(private val view: EditProfileView) : (FrameLayout) -> Unit {

    override operator fun invoke(frameLayout: FrameLayout) {
        // FrameLayout draws later children on top, so the avatar draws over the tab bar where they
        // overlap.
        frameLayout.addView(view.tabBar, FrameParams.FrameParamsBuilder.defaultGravity())
        frameLayout.addView(view.avatar, FrameParams.FrameParamsBuilder.defaultGravity())
    }

}
