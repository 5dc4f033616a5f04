/*
 * Row view showing a country's flag, name and code side by side. The flag sits in a fixed 35dp
 * square, the name takes the remaining weighted width after a small start margin, and the code
 * wraps at the end. setCounty fills all three from one CountryItem.
 */
package ui.country

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import app.ui.layout.RtlLinearLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import ui.extensions.UrlLoadAction
import ui.loadImage
import ui.view.RoundedImageView
import ui.view.TitleTextView
import dimens.Dimens

class CountryItemView(context: Context) : RtlLinearLayout(context, true) {
    private val flagView = RoundedImageView(context)
    private val nameView = TitleTextView(context, "")
    private val codeView = TitleTextView(context, "")

    init {
        addView(
            flagView,
            LinearParams(Dimens.dp(35), Dimens.dp(35))
        )
        addView(
            nameView, LinearParams.LinearParamsBuilder.weightWrapParent()
                .also { a2.i(it, smallSpacing, 0, 0, 0) }
        )
        addView(codeView, LinearParams.LinearParamsBuilder.wrapContent())
    }

    /**
     * Both text views get the same color and a layout pass is requested. The flag is loaded from
     * item.media's url and blurHash, and each of these is null when media is null.
     */
    fun setCounty(item: CountryItem) {
        nameView.apply {
            text = item.name
            setTextColor(Color.parseColor("#333333"))
            o_2.v(this)
        }
        requestLayout()
        codeView.apply {
            o_2.v(this)
            setTextColor(Color.parseColor("#333333"))
            text = item.code
        }
        requestLayout()
        flagView.loadImage(
            loadAction = UrlLoadAction(item.media?.url),
            blurHash = item.media?.blurHash
        )
    }
}
