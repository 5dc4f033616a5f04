/*
 * Builds the OTP verification screen as a scrolling column inside a StateFrameLayout: title, phone
 * prompt with an Edit link, code input, countdown, resend link and a verify button pushed low by a
 * weighted spacer. The StateFrameLayout also shows error and loading states. User actions leave
 * through three replaceable callbacks, editClicked, resendClicked and verifyClicked, which start
 * as no-op objects. A countdown starts on creation. When it ends, the resend link turns mint and
 * is enabled, and tapping it greys the link and restarts the countdown. A validator tied to
 * pinLength enables the verify button, and a six-character entry submits without a tap.
 */
package ui.verification

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import androidx.lifecycle.o_2
import app.font.DefaultTypefaces
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.CountdownTextView
import app.ui.OtpInputView
import app.ui.StatefulStyleView
import app.ui.TextChangeListener2
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams
import app.ui.layout2.MatchParentParams
import app.validation.Validator
import app.validation.ValidatorItem
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.largeSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import spans.SpanItem
import ui.Palette
import ui.ThemeColors
import ui.button.ButtonData
import ui.text.SpannableTextView
import ui.view.TitleTextView
import dimens.Dimens
import validation.BooleanValidator
import views.startGravity

/**
 * A view class that displays the UI of the verification screen.
 *
 * @param context The Context in which the view is running.
 */
@SuppressLint("ViewConstructor")
class VerificationView(context: Context) : FrameLayout(context), StateView {
    /**
     * Public; holds the scrolling content, and both showError and showLoading are forwarded to it.
     */
    val contentView = StateFrameLayout(context)
    private val titleView = TitleTextView(context, "")
    private val phoneInfoView = SpannableTextView(context)
    private val otpInput = OtpInputView(context)
    private val timerView = CountdownTextView(context)
    private val resendView = SpannableTextView(context)
    val verifyButton = StatefulStyleView(context)

    /**
     * Callers assign these handlers after construction; until then, taps reach the no-op objects.
     */
    var editClicked: () -> Unit = EmptyAction
    var resendClicked: () -> Unit = EmptyCallback
    var verifyClicked: (String) -> Unit = IgnoreStringAction
    /**
     * The span list for the resend line. Init appends resendTextItem, giving the prompt then the
     * link, and the same list is set on resendView again whenever the link's color changes.
     */
    val resendItems = arrayListOf(
        SpanItem(Color.parseColor("#7F8080"), nz.str("Didn't receive a code?"))
    )
    /**
     * Starts silverLight while resend is disabled, and the two leading tabs space it from the
     * prompt. Its color is changed in place and shows only after resendItems is set on resendView
     * again.
     */
    val resendTextItem = SpanItem(
        color = Palette.silverLight,
        text = StringBuilder("\t\t").append(nz.str("Resend")).toString(),
        typeface = DefaultTypefaces.bold
    )

    init {
        contentView.apply {
            // The scroll container fills its viewport, so the inner column gets at least the full
            // height and the weighted Space can push verifyButton down on short content.
            setupContent(i_2.h(this) { scroll ->
                scroll.isFillViewport = true
                scroll.isVerticalScrollBarEnabled = false
                scroll.addView(
                    i_2.k(scroll) { layout ->
                        layout.gravity = startGravity
                        layout.setPadding(baseSpacing, 0, baseSpacing, 0)
                        layout.addView(
                            titleView,
                            LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
                                .also { a2.i(it, 0, Dimens.dp(100), 0, 0) }
                        )
                        layout.addView(
                            phoneInfoView, LinearParams.LinearParamsBuilder.wrapContent()
                                .also { a2.i(it, 0, baseSpacing, 0, 0) }
                        )
                        layout.addView(
                            otpInput, LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
                                .also { a2.i(it, 0, smallSpacing, 0, 0) }
                        )
                        layout.addView(
                            timerView, LinearParams.LinearParamsBuilder.wrapContent()
                                .also { a2.i(it, 0, baseSpacing, 0, 0) }
                        )
                        layout.addView(
                            resendView, LinearParams.LinearParamsBuilder.wrapContent()
                                .also { a2.i(it, 0, smallSpacing, 0, 0) }
                        )
                        // This spacer absorbs the leftover height between the resend line and
                        // verifyButton.
                        layout.addView(Space(context), LinearParams.LinearParamsBuilder.weightMatchParent())
                        layout.addView(
                            verifyButton,
                            LinearParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Dimens.dp(56)
                            ).also { a2.j(it, 0, largeSpacing, 0, baseSpacing, 5) }
                        )
                    },
                    MatchParentParams()
                )
            })
        }
        addView(
            contentView,
            FrameParams.FrameParamsBuilder.defaultParams()
        )
        titleView.apply {
            text = nz.str("Verification")
            setTextColor(Palette.charcoal)
            o_2.w(this, Dimens.dp(20))
            o_2.s(this)
        }
        verifyButton.apply {
            isEnabled = false
            // The handler disables the button before passing otpInput.otp to verifyClicked, so a
            // second tap cannot submit again until something enables the button.
            setButtonData(ButtonData(nz.str("Verify"), ThemeColors.secondary) {
                isEnabled = false
                verifyClicked.invoke(otpInput.otp)
            })
        }
        o_2.s(verifyButton)

        timerView.apply {
            o_2.s(this)
            setTextColor(Color.parseColor("#3A3A3A"))
        }

        // On a resend tap, the caller is notified first. The link is then disabled and greyed, and
        // the spans are re-applied so the grey shows. Finally the countdown restarts for the next
        // wait.
        resendTextItem.onClick = {
            resendClicked()
            resendView.isEnabled = false
            resendTextItem.color = Palette.silverLight
            resendView.setTexts(resendItems)
            timerView.startTimer()
        }
        // Added after onClick is set, so the list holds the prompt first and the clickable link
        // second.
        resendItems.add(resendTextItem)
        resendView.apply {
            // Disabled during the first countdown. A transparent highlightColor means a tapped
            // span leaves no highlight.
            isEnabled = false
            highlightColor = Color.TRANSPARENT
            setTexts(resendItems)
        }

        timerView.startTimer()
        // When the countdown finishes, the link is enabled and turned mint. As with greying, the
        // color change needs setTexts again to appear.
        timerView.timerFinished = {
            resendView.isEnabled = true
            resendTextItem.color = Palette.mint
            resendView.setTexts(resendItems)
        }

        // The only rule passes when the entered length equals pinLength. For example, with
        // pinLength 6, four digits fail. The async result sets verifyButton.isEnabled.
        val config = Validator.ValidatorConfig()
        config.items = listOf(
            ValidatorItem(
                otpInput,
                BooleanValidator(),
                nz.str("Enter OTP")
            ) { otpInput.otp.length == otpInput.pinLength }
        )
        val validator = Validator(config)
        validator.validateAllAsync {
            verifyButton.isEnabled = it
        }

        // a complete six-digit code submits itself
        otpInput.otpField.addTextChangedListener(TextChangeListener2 {
            if (it?.length == 6) {
                // The button is disabled before submitting, the same as in the tap path, so the
                // button and this listener do not both stay armed.
                verifyButton.isEnabled = false
                verifyClicked.invoke(otpInput.otp)
            }
        })
    }

    /**
     * Shows an error message on the OTP input view.
     */
    fun setError(errorMessage: String?) {
        otpInput.showError(errorMessage)
    }

    fun setOtpCode(otp: String) {
        otpInput.setText(otp)
    }

    /**
     * The prompt has three spans: plain text, then the bold number padded with one tab before and
     * three after, then a bold mint Edit span that calls editClicked.
     */
    fun setPhoneNumber(phone: String) {
        val phoneText = "\t$phone\t\t\t"
        val items = arrayListOf(
            SpanItem(
                Color.parseColor("#3A3A3A"), nz.str("Enter the code sent to")
            ),
            SpanItem(
                text = phoneText,
                typeface = DefaultTypefaces.bold,
                color = Color.parseColor("#3A3A3A")
            ), SpanItem(
                text = nz.str("Edit"),
                typeface = DefaultTypefaces.bold,
                color = Palette.mint
            ) {
                editClicked()
            },
        )
        phoneInfoView.apply {
            setTexts(items)
            // Cleared so tapping the Edit span shows no highlight.
            highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Error and loading states are delegated to contentView, which swaps them in over the
     * scrolling content.
     */
    override fun showError(
        title: String,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        action: ButtonData?
    ) {
        contentView.showError(title, message, positiveText, negativeText, action)
    }

    override fun showLoading(progress: Float) {
        contentView.showLoading(progress)
    }
}
