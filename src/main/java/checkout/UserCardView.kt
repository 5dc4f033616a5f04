/*
 * Lays out one row with a round 40dp photo and a title text. The name is a plain string property,
 * and the photo comes from optional media.
 */
package checkout

import android.content.Context
import app.ui.CircleImageView
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.data.network.model.res.UnsafeMedia
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import dimens.Dimens
import ui.loadProfileMedia
import ui.view.TitleTextView

/** The request's client: a round photo and the name beside it. */
class UserCardView(context: Context) : RtlLinearLayout(context, true) {
    private val image = CircleImageView(context)
    private val nameView = TitleTextView(context, "")

    /**
     * Reads the text back from the title view, so a get after a set returns the same string.
     */
    var name: String
        get() = nameView.text.toString()
        set(value) { nameView.text = value }

    init {
        addView(image, LinearParams(Dimens.dp(40), Dimens.dp(40)))
        // The weighted width gives the name all the width the photo leaves, and marginStart moves
        // to the other side in RTL.
        addView(nameView, LinearParams.weightedWidth().apply { marginStart = getSmallSpacing() })
    }

    fun setImage(media: UnsafeMedia?) = image.loadProfileMedia(media)
}
