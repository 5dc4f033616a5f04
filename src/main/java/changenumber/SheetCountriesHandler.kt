/*
 * Reacts to the country-list load states for the bottom sheet. An empty state fades in the loader
 * on the country view, success stores the items on the sheet, and failure does nothing.
 */
package changenumber

import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.data.network.model.res.ListResponse
import com.lanrevan.taaalPro.ui.screens.changeNumber.ChangeNumberBottomSheet
import views.showWithFade
import app.network.DataHolder
import app.secure.Result

class SheetCountriesHandler(private val sheet: ChangeNumberBottomSheet) : Function1<Result<DataHolder<ListResponse<CountryItem>>>, Unit> {
    override fun invoke(result: Result<DataHolder<ListResponse<CountryItem>>>) {
        when (result) {
            is Result.Empty -> {
                sheet.content.phoneInput.countryView.loaderView.showWithFade(true)
            }
            is Result.Failure -> {
            }
            is Result.Success -> {
                // The !! throws if a success carries a holder with no result.
                val countries = result.data.result!!
                sheet.countries = countries.items
            }
        }
    }
}
