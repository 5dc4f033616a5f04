/*
 * Builds the change-number form: a titled sheet container with a close action, a prompt, a country
 * phone field and a Next button, all stacked in this layout. Callbacks start as no-ops, and the
 * owner assigns closeCallback, nextCallback and pickCountryCallback after construction. A
 * non-empty-text check feeds EnableButtonAction, so Next turns on only when text is present and
 * setCountry has been called. Pressing Next runs PhoneSubmitAction, which validates the number and
 * hands the cleaned string to nextCallback.
 */
package changenumber

import android.content.Context
import android.graphics.Color
import android.text.InputType
import androidx.lifecycle.o_2
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.getLargeSpacing
import com.lanrevan.taaalPro.ui.extensions.getSmallSpacing
import com.onesignal.a2
import app.validation.Validator
import app.validation.Validator.ValidatorConfig
import app.validation.ValidatorItem
import ui.view.TitleTextView
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import rules.EmptyFieldRule
import app.sheet.SheetContentContainer
import ui.ThemeColors
import dimens.Dimens
import app.ui.CountryPhoneField
import app.ui.FormInputLayout as FieldData
import app.ui.StatefulStyleView

class ChangeNumberContent(
    context: Context,
) : ItemMarginLayout(context) {
    /**
     * Public because PhoneSubmitAction, the value providers and the sheet handlers read it
     * directly.
     */
    val phoneInput = CountryPhoneField(context)

    /**
     * Stores nothing itself: reads and writes go straight to the phone field.
     */
    var pickCountryCallback: Function0<Unit>
        get() = phoneInput.pickCountryCallback
        set(value) {
            phoneInput.pickCountryCallback = value
        }

    val titleBar = SheetContentContainer(context)

    val nextButton = StatefulStyleView(context)

    /**
     * CloseAction reads this at click time, so assigning it after construction still takes effect.
     */
    var closeCallback: Function0<Unit> = NoOpAction

    /**
     * Receives the joined country code and number from PhoneSubmitAction, with everything except
     * '+' and digits removed.
     */
    var nextCallback: Function1<String, Unit> = NoOpStringAction

    /**
     * Same effect as setPhoneNumber; the getter returns only the typed part, without the country
     * code.
     */
    var text: String
        get() = phoneInput.getText()
        set(value) {
            phoneInput.setText(value)
        }


    /**
     * Only ever set to true in this code and never reset, so once a country is chosen it counts as
     * present.
     */
    var hasCountry = false
        private set
    fun setCountry(countryItem: CountryItem) {
        hasCountry = true
        phoneInput.setCountry(countryItem)
    }

    init {
        val titleView = TitleTextView(context, "")
        // The single rule only checks that the typed text is non-empty; the number format is
        // checked later by PhoneSubmitAction.
        ValidatorConfig().apply {
            items = listOf(
                ValidatorItem(
                    input = phoneInput,
                    validationType = EmptyFieldRule(),
                    errorMessage = nz.str("Enter your phone"),
                    valueClosure = PhoneTextProvider(this@ChangeNumberContent)
                )
            )
        }.also { v ->
            Validator(v).also { validator ->
                titleBar.apply {
                    setTitle(nz.str("Change Number"))

                    // Children are added in display order: prompt, phone field, then the Next
                    // button.
                    setContent(ItemMarginLayout(context).apply {
                        addView(titleView.apply {
                            setTextColor(Color.parseColor("#3A3A3A"))
                            text = nz.str("Please enter your new number")
                        }, LinearParams.matchWidth().also { a2.i(it, 0, getBaseSpacing(), 0, 0) })
                        addView(phoneInput.apply {
                            setData(
                                FieldData.InputTypeData(
                                    hint = nz.str("Phone Number"),
                                    type = InputType.TYPE_CLASS_PHONE
                                )
                            )
                        }, LinearParams.matchWidth().also { a2.i(it, 0, getSmallSpacing(), 0, 0) })

                        nextButton.apply {
                            // Starts disabled, so Next stays off until the async check reports
                            // valid and a country is set.
                            isEnabled = false

                            // Inside apply, this is the button itself, so PhoneSubmitAction can
                            // disable the same view it is attached to.
                            setButtonData(
                                ButtonData(
                                    text = nz.str("Next"),
                                    buttonStyle = ThemeColors.secondary,
                                    action = PhoneSubmitAction(this, this@ChangeNumberContent)
                                )
                            )
                            o_2.s(this)
                        }.also { button ->
                            addView(
                                button,
                                LinearParams(-1, Dimens.dp(56)).also {
                                    a2.j(it, 0, getLargeSpacing(), 0, getBaseSpacing(), 5)
                                }
                            )
                        }
                    })

                    // Routed through CloseAction rather than the current closeCallback value, so a
                    // later reassignment is honoured.
                    setCloseAction(CloseAction(this@ChangeNumberContent))
                }.also {
                    addView(it, LinearParams.matchParent())
                }

                // The Boolean result goes to EnableButtonAction, which also requires hasCountry.
                validator.validateAllAsync(EnableButtonAction(this))
            }
        }
    }

    fun setPhoneNumber(phone: String) {
        phoneInput.setText(phone)
    }

    /**
     * Does the same as setError, but takes a non-null message.
     */
    fun setPhoneNumberError(message: String) {
        phoneInput.setError(message)
    }

    /**
     * Replaces the "Change Number" title set during construction.
     */
    fun setTitle(title: String) {
        titleBar.setTitle(title)
    }

    fun setError(error: String?) {
        phoneInput.setError(error)
    }

}
