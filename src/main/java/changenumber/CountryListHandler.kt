/*
 * Handles a finished country-list load: on success it makes the entry with the wanted code the
 * selected country; a failure leaves the selection unchanged.
 */
package changenumber

import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.data.network.model.res.ListResponse
import app.network.DataHolder

class CountryListHandler(private val viewModel: ChangeNumberViewModel) : Function1<DataHolder<ListResponse<CountryItem>>, Unit> {

    override fun invoke(data: DataHolder<ListResponse<CountryItem>>) {
        if (data.successful) {
            // Preselect the +965 entry
            data.result!!.items.forEach {
                if (it.code == "+965") {
                    viewModel.selectedCountry.value = it
                }
            }
        }
    }
}
