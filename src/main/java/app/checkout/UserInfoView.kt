/*
 * Lays out a round 64 dp photo beside a column with the name above the phone number. Both texts
 * start empty, and setUser fills them and the photo from a User.
 */
package app.checkout

import android.content.Context
import android.view.Gravity
import app.ui.CircleImageView
import app.ui.layout.ItemMarginLayout
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.data.network.model.res.User
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import dimens.Dimens
import ui.Palette
import ui.loadProfileMedia
import ui.view.TitleTextView

/** The user card of the profile tab: photo, name and phone number. */
class UserInfoView(context: Context) : RtlLinearLayout(context, true) {
    private val image = CircleImageView(context)
    private val name = TitleTextView(context, "")
    private val phone = TitleTextView(context, "")

    init {
        gravity = Gravity.CENTER_VERTICAL
        val size = Dimens.dp(64)
        addView(image, LinearParams(size, size))
        val texts = ItemMarginLayout(context)
        texts.addView(name, LinearParams.matchWidthWrapHeight())
        texts.addView(phone, LinearParams.matchWidthWrapHeight())
        // Weight 1 with a width of 0 gives the text column all the width the photo leaves.
        addView(texts, LinearParams(1f, 0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT).also {
            a2.i(it, smallSpacing, 0, 0, 0)
        })
        name.setTextColor(Palette.charcoal)
        phone.setTextColor(Palette.gray)
    }

    /**
     * Can be called again for another user; each call replaces both texts and loads the photo
     * again from that user's media.
     */
    fun setUser(user: User) {
        name.text = user.fullName
        phone.text = user.phoneNumber
        image.loadProfileMedia(user.media)
    }
}
