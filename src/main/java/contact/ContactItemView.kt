/*
 * Shows one contact entry as a rounded, bordered row: a 45dp image, a text column taking the
 * remaining width, and a 25dp arrow icon. ContactItemBuilder builds the text column from this
 * view's message and name, so both are declared before init and exist when it runs. setData fills
 * the texts and image from a ContactUsItem and makes a click on the row pass that item's link to
 * onLinkClicked.
 */
package contact

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.ncs.ContactUsItem
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import views.applyRoundedBackground as setBorder
import views.setOnDebouncedClickListener
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import ui.Palette
import ui.loadFile
import ui.loadWithKey
import dimens.Dimens
import ui.view.RoundedImageView
import ui.view.TitleTextView
import app.ui.IconView

class ContactItemView(
    context: Context,
    private val onLinkClicked: (String) -> Unit
) : RtlLinearLayout(context, true) {
    private val image = RoundedImageView(context)
    /**
     * Public, like name, because ContactItemBuilder adds these views to the text column.
     */
    val message = TitleTextView(context, "")
    val name = TitleTextView(context, "")

    init {
        val arrow = IconView(context, true)
        val arrowSize = Dimens.dp(25)
        prepareLayout()
        addView(
            image,
            LinearParams(
                Dimens.dp(45),
                Dimens.dp(45)
            )
        )
        // Weighted width lets the text column absorb the space left between the fixed-size image
        // and arrow.
        addView(
            i_2.k(this) { ContactItemBuilder(this@ContactItemView)(it) },
            LinearParams.weightedWidth().apply {
                a2.j(
                    this,
                    smallSpacing,
                    0,
                    smallSpacing,
                    0,
                    10
                )
            }
        )
        addView(
            arrow,
            LinearParams(
                arrowSize,
                arrowSize
            )
        )
        setBorder(
            radius = Dimens.dp(12),
            strokeWidth = Dimens.dp(1),
            strokeColor = Palette.silver
        )
        val largeSpacing = Dimens.dp(16)
        setPadding(
            largeSpacing,
            largeSpacing,
            largeSpacing,
            largeSpacing
        )
        message.setTextColor(Color.parseColor("#7F8080"))
        o_2.w(message, Dimens.dp(12))
        name.setTextColor(Palette.charcoal)
        arrow.set("Foreign")
        arrow.setColor(Color.parseColor("#D9D9D9"))
    }

    /**
     * Can be called again on the same view; each call sets new texts, a new image and a new click
     * listener.
     */
    fun setData(item: ContactUsItem) {
        message.setText(nz.str(item.message))
        name.setText(nz.str(item.name))
        image.loadWithKey(item.image) {
            image.loadFile(it)
        }

        // The lambda captures item, so this listener reports that item's link.
        setOnDebouncedClickListener(
            animated = false
        ) {
            onLinkClicked(item.link)
        }
    }
}
