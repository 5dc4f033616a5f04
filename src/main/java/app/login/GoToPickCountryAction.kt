/*
 * Navigation directions to the country picker that carry the country array in the argument bundle
 * under the key "countries". equals and hashCode go through java.util.Arrays, so two actions whose
 * arrays have equal contents compare equal, since plain arrays compare by identity.
 */
package app.login

import android.os.Bundle
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import java.util.Arrays
import androidx.navigation.NavDirections

class GoToPickCountryAction(
    val countries: Array<CountryItem>
) : NavDirections {
    override fun getActionId(): Int = R.id.goToPickCountry

    override fun getArguments(): Bundle = Bundle().apply {
            putParcelableArray("countries", countries)
        }

    override fun toString(): String =
        "GoToPickCountry(countries=${Arrays.toString(countries)})"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoToPickCountryAction) return false
        if (!Arrays.equals(countries, other.countries)) return false
        return true
    }

    override fun hashCode(): Int = Arrays.hashCode(countries)
}
