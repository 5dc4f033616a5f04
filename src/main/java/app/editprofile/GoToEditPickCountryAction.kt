/*
 * Navigation directions for the goToEditPickCountry action, passing the countries array as a
 * parcelable array argument. equals and hashCode use the Arrays helpers, so two actions match by
 * element contents rather than by array identity.
 */
package app.editprofile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import java.util.Arrays

class GoToEditPickCountryAction(
    public val countries: Array<CountryItem>
) : NavDirections {
    public override fun getActionId(): Int = R.id.goToEditPickCountry

    public override fun getArguments(): Bundle
        {
            val result = Bundle()
            result.putParcelableArray("countries", this.countries)
            return result
        }

    public override fun toString(): String = "GoToEditPickCountry(countries=${Arrays.toString(countries)})"

    /**
     * Content-based, matching the Arrays.equals check in equals.
     */
    public override fun hashCode(): Int = Arrays.hashCode(this.countries)

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoToEditPickCountryAction) return false
        if (!Arrays.equals(this.countries, other.countries)) return false
        return true
    }
}
