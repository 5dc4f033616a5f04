/*
 * Passes a picked country to the fragment's view holder, whose setCountry in LoginView also marks
 * a country as selected.
 */
package app.login

import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.ui.screens.login.LoginFragment

/**
 * Handles country selection.
 */
class CountrySelectedHandler(
    val fragment: LoginFragment
) : (CountryItem) -> Unit {
    override fun invoke(item: CountryItem) {
        fragment.viewHolder.setCountry(item)
    }
}
