/*
 * An abstract frame that holds one ResourceIcon as its only child and exposes it as
 * iconHolderView, cast to the subclass's type X. When mirrored is set and the layout is right to
 * left, the whole frame is rotated about the Y axis to flip it. Subclasses supply the color and
 * text setters.
 */
package ui.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.ui.IconView.ResourceIcon
import app.ui.layout2.FrameParams
import dimens.Dimens

abstract class IconFrame<X : View> : FrameLayout {
    var iconHolderView: X

    @Suppress("UNCHECKED_CAST")
    constructor(context: Context, icon: ResourceIcon, mirrored: Boolean) : super(context) {
        this.iconHolderView = icon as X

        addView(icon, FrameParams.FrameParamsBuilder.defaultParams())
        if (mirrored && Dimens.isRtl()) {
            rotationY = -180.0f
        }
    }

    abstract fun setColor(color: Int)

    abstract fun set(text: String?)
}
