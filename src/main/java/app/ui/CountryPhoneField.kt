/*
 * Extends the phone input with a country picker placed to the left of the text field. A debounced
 * tap on the picker calls pickCountryCallback, while setCountry and getCountryCode write and read
 * the picker's selection. PhoneInputView's init runs first, so inputLayout is already added and
 * constrained when the extra constraints here are applied.
 */
package app.ui

import android.content.Context
import android.text.InputType
import androidx.constraintlayout.widget.ConstraintSet
import anchors.endOf as end
import anchors.startOf as start
import app.constraint.ViewConstraint as ConstraintAnchor
import app.ui.layout2.ConstraintParams
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import ui.country2.CountryItemView
import views.setOnDebouncedClickListener as onClickDebounce

class CountryPhoneField(context: Context) : PhoneInputView(context) {

    val countryView = CountryItemView(context)

    var pickCountryCallback: () -> Unit = {}

    init {
        addView(
            countryView, ConstraintParams(
                ConstraintParams.WRAP_CONTENT, ConstraintParams.MATCH_CONSTRAINT
            )
        )

        applyConstraints {
            addConstraint(start(countryView), start(inputLayout))
            addConstraint(end(countryView), end(inputLayout))

            // country picker sits at the left edge, the phone input right after it
            addConstraint(
                ConstraintAnchor(countryView.id, ConstraintSet.LEFT),
                ConstraintAnchor(ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            )
            addConstraint(
                ConstraintAnchor(countryView.id, ConstraintSet.RIGHT),
                ConstraintAnchor(inputLayout.id, ConstraintSet.LEFT)
            )
            withMargin(
                addConstraint(
                    ConstraintAnchor(inputLayout.id, ConstraintSet.LEFT),
                    ConstraintAnchor(countryView.id, ConstraintSet.RIGHT)
                ),
                getSmallSpacing()
            )
            // Vertical weight 1 with bias 0 keeps the picker's match-constraint height anchored to
            // the top.
            getConstraint(countryView.id).layout.verticalWeight = 1.0f
            setVerticalBias(countryView.id, 0.0f)
        }
        inputLayout.run {
            val phoneText = nz.str("Phone Number")
            // Switches the field to a phone-class keyboard with its label.
            setData(FormInputLayout.InputTypeData(phoneText, InputType.TYPE_CLASS_PHONE))
        }

        countryView.onClickDebounce(false) {
            // The property is read at click time, so a callback assigned after construction is the
            // one invoked.
            pickCountryCallback()
        }
    }

    /**
     * Returns whatever code the picker currently holds, as last set through setCountry.
     */
    fun getCountryCode(): CharSequence {
        return countryView.code
    }


    fun setCountry(countryItem: CountryItem) {
        countryView.setCountry(countryItem)
    }
}
