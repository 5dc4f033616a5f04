/*
 * Builds the login screen: a stateful container that wraps a scrolling column with the logo,
 * title, country phone field, send button and terms text. The callback properties default to
 * no-ops. Widgets reach them through wrappers or lambdas that read the property at call time, so a
 * callback assigned after construction takes effect. An empty-field check feeds
 * ButtonEnabledHandler to set the send button's enabled state, and SendOtpAction checks the full
 * number on tap. showError and showLoading forward to contentView.
 */
package app.login

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.o_2
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.CountryPhoneField
import app.ui.StatefulStyleView
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.FrameParams
import app.ui.layout2.MatchParentParams
import app.validation.Validator
import app.validation.ValidatorItem
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.CountryItem
import com.lanrevan.taaalPro.ui.extensions.setGradientBackground
import com.onesignal.i_2
import dimens.dp
import rules.EmptyFieldRule
import ui.Palette
import ui.ThemeColors
import ui.button.ButtonData
import ui.loadWithKey
import spans.SpanItem
import ui.text.SpannableTextView
import ui.view.RoundedImageView
import ui.view.TitleTextView
import views.setOnDebouncedClickListener

/**
 * View for the login screen with phone input and OTP request.
 */
@SuppressLint("ViewConstructor")
class LoginView(context: Context) : FrameLayout(context), StateView {

    val contentView = StateFrameLayout(context)

    val backgroundView = ItemMarginLayout(context)

    val logoView = RoundedImageView(context)

    val typefaceView = RoundedImageView(context)

    val titleView = TitleTextView(context, "")

    val subtitleView = TitleTextView(context, "")

    var nextCallback: (String) -> Unit = NoOpStringCallback

    /**
     * Set only by setCountry and read by ButtonEnabledHandler, which enables the send button only
     * when this is true.
     */
    var countrySelected: Boolean = false

    /**
     * Has no backing field; it reads and writes phoneField's callback directly.
     */
    var pickCountryCallback: () -> Unit
        get() = phoneField.pickCountryCallback
        set(value) {
            phoneField.pickCountryCallback = value
        }
    val phoneField = CountryPhoneField(context)

    /**
     * Starts disabled until ButtonEnabledHandler enables it; a tap runs SendOtpAction.
     */
    val sendButton = StatefulStyleView(context).apply {
        isEnabled = false
        setButtonData(ButtonData(nz.str("Send OTP"), ThemeColors.secondary, SendOtpAction(this, this@LoginView)))
        o_2.s(this)
    }

    /**
     * The click actions are wrappers rather than termsCallback and privacyCallback themselves.
     * Those properties are declared below and are not yet initialised when this runs, and a later
     * reassignment must still be seen.
     */
    val termsView = SpannableTextView(context).apply {
        setTexts(
            listOf(
                SpanItem(Palette.charcoal, nz.str("By registering you agree to our") + " ", 1f),
                SpanItem(
                    Palette.mint,
                    nz.str("Terms and Conditions"),
                    1f,
                    onClick = TermsClickAction(this@LoginView)
                ),
                SpanItem(Palette.charcoal, " " + nz.str("and") + " ", 1f),
                SpanItem(
                    Palette.mint,
                    nz.str("Privacy Policy"),
                    1f,
                    onClick = PrivacyClickAction(this@LoginView)
                )
            )
        )
    }

    var termsCallback: () -> Unit = NoOpAction

    var privacyCallback: () -> Unit = NoOpCallback
    var changeEnvCallback: () -> Unit = EmptyCallback

    init {

        // isFillViewport stretches the content to the scroll view's height when the content is
        // shorter.
        val scrollView = NestedScrollView(context, null).apply {
            isFillViewport = true
            isScrollContainer = true
            isVerticalScrollBarEnabled = false
            addView(i_2.k(this, ContentLayoutBuilder(this@LoginView, context)), MatchParentParams())

        }
        contentView.setupContent(scrollView)
        addView(contentView, FrameParams.matchParent())
        backgroundView.setGradientBackground(
            intArrayOf(Palette.withAlpha(Palette.mint, 40), Color.TRANSPARENT),
            0f,
            GradientDrawable.Orientation.TOP_BOTTOM
        )

        logoView.loadWithKey("taaal-t-green", LogoFileCallback(logoView))
        // The lambda reads changeEnvCallback on each click, so a callback assigned after
        // construction is the one used.
        logoView.setOnDebouncedClickListener(false) {
            changeEnvCallback()
        }
        typefaceView.loadWithKey("Typeface", TypefaceFileCallback(this))
        titleView.setText(nz.str("Login Or Register"))
        titleView.setTextColor(Palette.charcoal)
        o_2.w(titleView, 20.dp)
        o_2.s(titleView)
        subtitleView.setTextColor(Color.parseColor("#3A3A3A"))
        subtitleView.setText(nz.str("Please enter your number"))
        // This check only requires a non-empty field; the full phone-number rule runs in
        // SendOtpAction.
        val phoneValidator = Validator(Validator.ValidatorConfig().apply {
            items = mutableListOf(
                ValidatorItem(phoneField, EmptyFieldRule(), nz.str("Enter your phone"), PhoneTextSupplier(this@LoginView))
            )
        })
        phoneValidator.validateAllAsync(ButtonEnabledHandler(this))
    }

    fun setCountry(country: CountryItem) {
        countrySelected = true
        phoneField.setCountry(country)
    }

    /**
     * Sets the text, focuses the edit text, then asks the input method to show the keyboard.
     * Posting with zero delay runs that request on a later pass of the message queue, after the
     * focus change. If the service is absent, the nullable cast and the call through imm?. skip
     * it.
     */
    fun setPhoneNumber(phone: String) {
        phoneField.setText(phone)
        phoneField.inputLayout.run {
            editText?.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            postDelayed({ imm?.showSoftInput(editText, 0) }, 0)
        }
    }

    fun setPhoneNumberError(error: String) {
        phoneField.setError(error)
    }

    override fun showError(
        title: String,
        message: String?,
        cancelButtonString: String?,
        txtErrorButton: String?,
        errorAction: ButtonData?
    ) {
        contentView.showError(title, message, cancelButtonString, txtErrorButton, errorAction)
    }

    override fun showLoading(alpha: Float) {
        contentView.showLoading(alpha)
    }
}
