/*
 * Fills an ItemMarginLayout for the add-service screen in a fixed order: the services list, then
 * the limit banner, then one row of buttons. When showCloseButton is set, the header view is
 * reused to hold only the save button. Otherwise the footer view holds the later and next buttons.
 * Each row's params are passed through a2.i with getSmallSpacing() in the second of its four
 * slots.
 */
package addservice

import dimens.dp
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import kotlin.jvm.internal.Lambda

class ServicesLayoutLambda(val content: AddServiceView) : Lambda<Unit>(1), (ItemMarginLayout) -> Unit {

    override fun invoke(p1: ItemMarginLayout) {
        p1.addView(content.servicesList, LinearParams.listParams())
        val bannerParams = LinearParams.rowParams()
        a2.i(bannerParams, 0, getSmallSpacing(), 0, 0)
        p1.addView(content.limitBanner, bannerParams)
        // Only one of the two groups is added per call, and it is emptied with clearViews before
        // its buttons go in.
        if (content.showCloseButton) {
            val groupFooter = content.headerView
            groupFooter.clearViews()
            groupFooter.addView(content.saveButton, LinearParams.itemParams())
            val footerParams = LinearParams.rowParams()
            a2.i(footerParams, 0, getSmallSpacing(), 0, 0)
            p1.addView(groupFooter, footerParams)
        } else {
            val groupFooter = content.footerView
            groupFooter.clearViews()
            val laterParams = LinearParams.itemParams()
            // The later button gets 4.dp in the third slot and the next button gets 4.dp in the
            // first; the later button is added before the next button.
            a2.i(laterParams, 0, 0, 4.dp, 0)
            groupFooter.addView(content.laterButton, laterParams)
            val nextParams = LinearParams.itemParams()
            a2.i(nextParams, 4.dp, 0, 0, 0)
            groupFooter.addView(content.nextButton, nextParams)
            val footerParams = LinearParams.rowParams()
            a2.i(footerParams, 0, getSmallSpacing(), 0, 0)
            p1.addView(groupFooter, footerParams)
        }
    }
}
