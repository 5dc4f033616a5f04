/*
 * Applies a picked country to the sheet's content, which also sets hasCountry so Next can become
 * enabled.
 */
package changenumber

import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.ui.screens.changeNumber.ChangeNumberBottomSheet

class SheetCountryHandler(private val sheet: ChangeNumberBottomSheet) : Function1<CountryItem, Unit> {
    override fun invoke(item: CountryItem) {
        sheet.content.setCountry(item)
    }
}
