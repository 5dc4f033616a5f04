/*
 * Applies the state of the country-list request to the login fragment. Every branch first shows
 * the content view. Empty calls showWithFade(true) on the country loader and Failure calls
 * showWithFade(false), while Success stores the list on the fragment.
 */
package app.login

import app.network.DataHolder
import app.secure.Result
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.data.network.model.res.ListResponse
import com.lanrevan.taaalPro.ui.screens.login.LoginFragment
import views.showWithFade

/**
 * Handles loading the country list for login.
 */
class LoginItemsHandler(
    val fragment: LoginFragment
) : (Result<DataHolder<ListResponse<CountryItem>>>) -> Unit {
    override fun invoke(result: Result<DataHolder<ListResponse<CountryItem>>>) {
        when (result) {
            is Result.Empty -> {
                fragment.viewHolder.contentView.showContent()
                fragment.viewHolder.phoneField.countryView.loaderView.showWithFade(true)
            }

            is Result.Success -> {
                fragment.viewHolder.contentView.showContent()
                // The cast is unchecked, and the !! throws NullPointerException if the holder's
                // result is null.
                fragment.countries = (result.data as DataHolder<ListResponse<CountryItem>>).result!!.items
            }

            is Result.Failure -> {
                fragment.viewHolder.contentView.showContent()
                fragment.viewHolder.phoneField.countryView.loaderView.showWithFade(false)
            }
        }
    }
}
