/*
 * Carries the array of countries passed to the country picker bottom sheet as a navigation
 * argument and rebuilds it from a Bundle. equals, hashCode and toString all work on the array
 * contents. fromBundle throws IllegalArgumentException when the countries entry is missing or
 * null.
 */
package countrypicker

import android.os.Bundle
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import java.util.Arrays
import androidx.navigation.NavArgs

class EditPickCountryBottomSheetArgs(
    val countries: Array<CountryItem>,
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditPickCountryBottomSheetArgs) return false
        // Arrays.equals compares element by element, because Kotlin arrays otherwise compare by
        // identity.
        if (!Arrays.equals(countries, other.countries)) return false
        return true
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(countries)
    }

    override fun toString(): String {
        return "EditPickCountryBottomSheetArgs(countries=${Arrays.toString(countries)})"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditPickCountryBottomSheetArgs {
            // Setting the class loader lets the bundle unmarshal the CountryItem parcelables.
            bundle.classLoader = EditPickCountryBottomSheetArgs::class.java.classLoader
            val __countries : Array<CountryItem>
            if (bundle.containsKey("countries")) {
                val countries = bundle.getParcelableArray("countries")
                if (countries != null) {
                    // getParcelableArray yields a Parcelable array, so each element is cast into a
                    // typed array. An element that is not a CountryItem throws ClassCastException.
                    __countries = Array(countries.size){ countries[it] as CountryItem }
                } else {
                    throw IllegalArgumentException("Argument \"countries\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"countries\" is missing and does not have an android:defaultValue")
            }
            return EditPickCountryBottomSheetArgs(__countries)
        }
    }
}
