/*
 * Builds the profile-completion form: a title bar above a scrolling area that holds the avatar
 * card, the add-photo link, the full-name and introduction inputs, an info notice and a Next
 * button. The constructor lays out the children through ScrollContentBuilder and
 * ConstraintBuilder, then styles each one and starts a Validator whose FormValidityListener
 * updates formValid. Next is enabled only when formValid and imageSelected are both true, and
 * setProfileImage and the listener each recompute that. Taps go to the host through
 * chooseProfileCallback, closeCallback and nextCallback, and loading or error states go to
 * presenter.
 */
package addProfile

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.cardview.widget.CardView
import androidx.lifecycle.o_2
import ui.button.ButtonData
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.lanrevan.taaalPro.ui.extensions.setRoundedBackground
import com.onesignal.i_2
import app.constraint.ConstraintLayoutView
import dimens.Dimens
import ui.extensions.FileLoadAction
import java.io.File
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import rules.EmptyFieldRule
import app.stateview.StateFrameLayout
import app.stateview.StateView
import ui.view.TitleTextView
import ui.Palette
import ui.ThemeColors
import ui.loadImage
import views.setOnDebouncedClickListener
import app.validation.Validator
import app.validation.ValidatorItem
import app.ui.CircleImageView
import app.ui.IconView
import app.ui.InfoRow
import app.ui.FormInputLayout as InputData
import app.ui.PhoneInputView
import app.ui.StatefulStyleView
import app.ui.TextInputField
import app.ui.TitleBar

@SuppressLint("ViewConstructor")
class AddProfileView(context: Context) : ItemMarginLayout(context), StateView {
    /**
     * Outer state container that ScrollContentBuilder places validator inside; showLoading and
     * showError both delegate to it.
     */
    val presenter = StateFrameLayout(context)
    /**
     * A ConstraintLayoutView holding profileDetailsView and nextButton; the form-checking
     * Validator is a separate object created in init.
     */
    val validator = ConstraintLayoutView(context)
    val profileDetailsView = ItemMarginLayout(context)
    val avatarCard = CardView(context, null)
    /**
     * Icon centred inside avatarCard; init's local TitleBar shadows this name, so only
     * this.titleBar refers to this field there.
     */
    val titleBar = IconView(context, false)
    val avatarUploader = CircleImageView(context)
    val addPhotoButton = TitleTextView(context, "")
    val fullNameInput = PhoneInputView(context)
    val introductionLabel = TitleTextView(context, "")
    val introductionHint = TitleTextView(context, "")
    val infoRow = InfoRow(context)
    val introductionInput = TextInputField(context)
    val nextButton = StatefulStyleView(context)

    /**
     * Last result the Validator reported through FormValidityListener; stays false until the first
     * report.
     */
    var formValid = false
        get() = field

    /**
     * The host-supplied handlers default to no-op objects, so a tap before the host assigns one
     * does nothing.
     */
    var chooseProfileCallback: () -> Unit = NoopCallbackOne

    /**
     * Set only by setProfileImage and never cleared in this class; it gates nextButton together
     * with formValid.
     */
    var imageSelected = false
        get() = field

    var closeCallback: () -> Unit = NoopCallbackTwo

    val introduction: String
        get() = introductionInput.getText()

    var nextCallback: () -> Unit = NoopCallbackThree

    val fullName: String
        get() = fullNameInput.getText()


    /**
     * Marks the photo as chosen, re-evaluates Next with the cached formValid, then loads the file
     * into avatarUploader. Example: if the fields are already valid, picking a photo enables Next;
     * if the photo comes first with empty fields, Next stays disabled until the listener reports
     * true.
     */
    fun setProfileImage(file: File) {
        imageSelected = true
        nextButton.setEnabled(formValid)

        val avatarUploader = avatarUploader
        avatarUploader.loadImage(
            loadAction = FileLoadAction(file)
        )

    }

    override fun showLoading(progress: Float) {
        presenter.showLoading(progress)
    }

    init {
        // This local TitleBar shadows the titleBar field, so setTitle, addSideIcon and reset below
        // act on it; only this.titleBar reaches the field.
        val titleBar = TitleBar(context)
        val margin = Dimens.dp(16)

        // The builder fills the scroll container with presenter, validator, profileDetailsView and
        // nextButton, and gives profileDetailsView the id that ConstraintBuilder's anchor needs.
        val scrollContainerBuilder = ScrollContentBuilder(this, margin)

        addView(titleBar, LinearParams.LinearParamsBuilder.matchWidthWrapHeight())

        val scrollView = i_2.h(
            this,
            { scrollContainerBuilder(it) }
        )

        addView(scrollView, LinearParams.LinearParamsBuilder.weightMatchParent())

        // Positions presenter and nextButton inside validator, attaching nextButton below
        // profileDetailsView at this margin.
        val constraintBuilder = ConstraintBuilder(validator, this, margin)

        validator.applyConstraints(
            constraintBuilder
        )

        val i = getBaseSpacing()
        setPadding(i, i, i, i)

        titleBar.setTitle(nz.str("Complete Info"))
        // The close icon's handler forwards to closeCallback.
        titleBar.addSideIcon(
            2,
            Palette.charcoalDark,
            "close",
            CloseCallbackInvoker(this)
        )
        titleBar.reset()

        orientation = VERTICAL

        avatarCard.setBackgroundColor(-1)
        // 44dp is half of the 88dp card size, so the rounded corners meet and form a circle.
        avatarCard.setRadius(Dimens.dp(44).toFloat())
        avatarCard.setElevation(0.0f)
        avatarCard.setRoundedBackground(
            -1,
            Dimens.dp(44),
            true,
            Palette.silver
        )

        // Both the avatar card and the add-photo link invoke chooseProfileCallback.
        avatarCard.setOnDebouncedClickListener(
            false,
            ChooseProfileClickHandler(this)
        )

        this.titleBar.set("Profile")

        o_2.i(addPhotoButton)
        o_2.s(addPhotoButton)
        addPhotoButton.setTextColor(Color.parseColor("#00B27A"))
        addPhotoButton.setText(
            nz.str("Add Profile Photo*")
        )

        addPhotoButton.setOnDebouncedClickListener(
            false,
            ChooseProfileClickHandlerAlt(this)
        )

        fullNameInput.setData(
            InputData.InputTypeData(
                nz.str("Full Name*"),
                1
            )
        )

        introductionLabel.setTextColor(Palette.charcoal)
        o_2.w(introductionLabel, Dimens.dp(16).toFloat())
        introductionLabel.setText(
            nz.str("Introduction*")
        )

        introductionHint.setTextColor(Color.parseColor("#999999"))
        introductionHint.setText(
            nz.str("Why should customers hire you?")
        )

        introductionInput.setData(
            InputData.InputTypeData(
                nz.str("Write about yourself..."),
                1
            )
        )

        // Starts disabled; only FormValidityListener and setProfileImage re-enable it, and each
        // requires both formValid and imageSelected.
        nextButton.setEnabled(false)
        nextButton.setButtonData(
            ButtonData(
                nz.str("Next"),
                ThemeColors.secondary,
                NextButtonClickHandler(
                    nextButton,
                    this
                )
            )
        )
        o_2.s(nextButton)

        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(
            nz.str("Our team will review your information and verify it within next ")
        )

        val styleSpan = StyleSpan(1)
        val boldStart = spannableBuilder.length
        spannableBuilder.append(
            nz.str("24 hours")
        )
        // The span runs from boldStart to the current end, so it covers only the appended second
        // phrase; with a prefix of length n it spans n up to n plus 8.
        spannableBuilder.setSpan(styleSpan, boldStart, spannableBuilder.length, 17)

        infoRow.showInfo(
            SpannedString(spannableBuilder),
            Color.parseColor("#FFFBE8"),
            Color.parseColor("#F9D923")
        )

        // Three items, each with EmptyFieldRule: one reads fullNameInput, and two read
        // introductionInput through separate getters.
        val validatorConfig = Validator.ValidatorConfig().apply {
            items = listOf(
                ValidatorItem(
                    fullNameInput,
                    EmptyFieldRule(),
                    "",
                    FullNameTextGetter(this@AddProfileView)
                ),
                ValidatorItem(
                    introductionInput,
                    EmptyFieldRule(),
                    "",
                    IntroductionTextGetter(this@AddProfileView)
                ),
                ValidatorItem(
                    introductionInput,
                    EmptyFieldRule(),
                    "",
                    IntroductionTextGetterAlt(this@AddProfileView)
                )
            )
        }

        // The listener stores the overall result in formValid and toggles nextButton.
        Validator(validatorConfig).validateAllAsync(FormValidityListener(this))
    }

    override fun showError(
        title: String,
        message: String?,
        hint: String?,
        buttonText: String?,
        buttonData: ButtonData?
    ) {
        presenter.showError(title, message, hint, buttonText, buttonData)
    }
}
