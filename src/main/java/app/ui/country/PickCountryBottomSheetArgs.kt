/*
 * Navigation arguments carrying the country array for the picker sheet, rebuilt from a Bundle by
 * fromBundle.
 */
package app.ui.country

import android.os.Bundle
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import androidx.navigation.NavArgs

data class PickCountryBottomSheetArgs(
    val countries: Array<CountryItem>
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PickCountryBottomSheetArgs {
            // Setting this class loader lets the bundle unmarshal CountryItem parcelables.
            bundle.classLoader = PickCountryBottomSheetArgs::class.java.classLoader
            val countries: Array<CountryItem>? =
                if (bundle.containsKey("countries")) {
                    // Each element is cast to CountryItem, so an element of another type throws
                    // ClassCastException.
                    val parcelables = bundle.getParcelableArray("countries")
                    parcelables?.map { it as CountryItem }?.toTypedArray()
                } else {
                    throw IllegalArgumentException("Required argument \"countries\" is missing and does not have an android:defaultValue")
                }
            // A missing key and a null array both end in IllegalArgumentException, so a built
            // instance always holds an array.
            if (countries == null) {
                throw IllegalArgumentException("Argument \"countries\" is marked as non-null but was passed a null value.")
            }
            return PickCountryBottomSheetArgs(countries)
        }
    }
}
