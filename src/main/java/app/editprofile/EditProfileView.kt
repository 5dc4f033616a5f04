/*
 * Builds an edit-profile screen with a title bar above a state-switching container. That container
 * holds a scrollable form and a save button placed after the scroll area; the form has an avatar
 * with an overlay, the name, a read-only phone number, services and areas rows, and an
 * introduction. Clicks only forward to callback properties the owner assigns, and saving passes
 * the current name and introduction text. setUser fills the form from a User and switches the
 * container to content, while showError and showLoading delegate to the same container through
 * StateView. The save button is enabled only when validation of name and introduction succeeds and
 * hasImage is true, and both the async validation callback and the hasImage setter recompute this.
 */
package app.editprofile

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.o_2
import app.stateview.StateFrameLayout
import app.stateview.StateView
import app.ui.CircleImageView
import app.ui.FormField
import app.ui.FormInputLayout
import app.ui.IconView
import app.ui.PhoneInputView
import app.ui.StatefulStyleView
import app.ui.TextInputField
import app.ui.TitleBar
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.ui.layout2.MatchParentParams
import app.validation.Validator
import app.validation.ValidatorItem
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.data.network.model.res.User
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.lanrevan.taaalPro.ui.extensions.largeSpacing
import com.lanrevan.taaalPro.ui.extensions.smallSpacing
import com.onesignal.a2
import com.onesignal.i_2
import rules.EmptyFieldRule
import ui.Palette
import ui.ThemeColors
import ui.button.ButtonData
import ui.extensions.FileLoadAction
import ui.loadImage
import ui.loadMedia
import ui.view.TitleTextView
import dimens.dp
import views.hide
import views.setOnDebouncedClickListener as onClick
import views.applyRoundedBackground as setRoundedBorder
import views.showWithFade as show
import views.startGravity
import java.io.File

class EditProfileView(context: Context) : ItemMarginLayout(context), StateView {
    // Title bar and save button
    private val titleBar = TitleBar(context)
    /**
     * Public so the owner can reach it, but its enabled state is driven here by validation and
     * hasImage.
     */
    val saveButton = StatefulStyleView(context)
    // Content state wrapper and avatar
    val contentView = StateFrameLayout(context)
    val avatar = CircleImageView(context)
    /**
     * Overlay stacked on the avatar at the same size; clicking it also fires onEditClicked.
     */
    val tabBar = IconView(context, false)

    /**
     * Sizes the avatar, the overlay and their frame, and half of it is the overlay's corner
     * radius, so dp(80) gives a fully circular border.
     */
    private val avatarSize = dp(80)

    /**
     * Labels start with empty text; their text and styling are set in init.
     */
    private val editPhotoLabel = TitleTextView(context, "")

    // Form
    private val personalInfoLabel = TitleTextView(context, "")
    /**
     * Holds the full name and is one of the two validated fields.
     */
    private val nameField = PhoneInputView(context)
    /**
     * Shows the user's phone number but is disabled below; its label acts as the change-number
     * link.
     */
    private val phoneField = FormField(context)
    private val businessLabel = TitleTextView(context, "")
    /**
     * Bound in setUser with a count title and a comma-separated subtitle.
     */
    private val servicesCard = TitleSubtitleRow(context)
    private val areasCard = TitleSubtitleRow(context)

    // Introduction section
    private val introLabel = TitleTextView(context, "")
    private val introHint = TitleTextView(context, "")
    private val introField = TextInputField(context)


    // Validation
    var hasImage = true
        set(value) {
            // The initializer writes the backing field without running this setter, so
            // formValidator, declared below, is not touched during construction.
            field = value
            // Saving needs both valid fields and an image, e.g. valid fields with hasImage false
            // keep the button disabled.
            saveButton.isEnabled = formValidator.validateAll() && value
        }
    /**
     * Each item reads its field's text through a lambda, so checks see the current input rather
     * than a snapshot.
     */
    private val formValidator = Validator(Validator.ValidatorConfig().apply {
        items = listOf(
            ValidatorItem(nameField, EmptyFieldRule(), ""){nameField.getText()},
            ValidatorItem(introField, EmptyFieldRule(), ""){introField.getText()},
        )
    })

    var onBackClicked: () -> Unit = { }
    /**
     * Receives the name and introduction text read at the moment the save button is clicked.
     */
    var onSaveClicked: (name: String, intro: String) -> Unit = { _, _ -> }
    var onChangeNumberClicked: () -> Unit = { }
    var onServicesClicked: () -> Unit = { }
    var onAreasClicked: () -> Unit = { }
    var onEditClicked : () -> Unit = { }

    /**
     * Marks an image as present, which re-runs validation through the setter, then shows the file
     * in the avatar and hides the overlay.
     */
    fun setProfileImage(image: File){
        hasImage = true
        avatar.loadImage(loadAction = FileLoadAction(image))
        avatar.show(true)
        tabBar.hide()
    }


    fun setUser(user: User){
        // Switches the container from loading or error to the form before filling it.
        contentView.showContent()
        phoneField.setText(user.phoneNumber)
        nameField.setText(user.fullName)
        introField.setText(user.agent.introduction)
        avatar.loadMedia(user.media)
        val total = user.agent.services.size
        val areaTotal = user.agent.areas.size
        var servicesStr = ""
        var areaStr = ""
        // Appends ", " after every name except the last, e.g. services A, B, C give total 3 and
        // "A, B, C"; an empty list gives "" and 0.
        user.agent.services.forEachIndexed { index, service ->
            servicesStr+=service.name
            if(index != total - 1) servicesStr+=", "
        }
        user.agent.areas.forEachIndexed { index, area ->
            areaStr+=area.name
            if(index != areaTotal - 1) areaStr+=", "
        }
        // Title is the text for "Your Services" followed by the count in parentheses, e.g. "(3)"
        // for three services.
        servicesCard.bind("${nz.str("Your Services")} ($total)", servicesStr){
            onServicesClicked()
        }
        areasCard.bind("${nz.str("Your Area")} ($areaTotal)", areaStr){
            onAreasClicked()
        }
    }

    override fun showError(
        title: String,
        subtitle: String?,
        message: String?,
        details: String?,
        button: ButtonData?
    ) {
        // Errors replace only the container's content, since the title bar is a separate child
        // above it.
        contentView.showError(title, subtitle, message, details, button)
    }

    override fun showLoading(progress: Float) = contentView.showLoading(progress)


    init {
        addView(titleBar, LinearParams.matchWidth())

        // Scrollable content
        contentView.setupContent(i_2.k(contentView) {
            addView(i_2.h(this) {
                // Lets the inner container stretch to the viewport height when the form is shorter
                // than the screen.
                isFillViewport = true
                isVerticalScrollBarEnabled = false
                addView(i_2.k(this) {

                    gravity = startGravity


                    // Clickable avatar
                    addView(
                        FrameLayout(context).apply {
                            // Avatar and overlay share one centered frame of equal size, so the
                            // overlay fully covers the avatar whenever it is visible.
                            addView(avatar, FrameLayout.LayoutParams(avatarSize, avatarSize, Gravity.CENTER))
                            addView(tabBar, FrameLayout.LayoutParams(avatarSize, avatarSize, Gravity.CENTER))

                        }, LinearParams(avatarSize, avatarSize).apply {
                            gravity = Gravity.CENTER
                            a2.i(this, 0, baseSpacing, 0, 0)
                        })

                    // Edit photo Label
                    addView(editPhotoLabel, LinearParams.wrapContent().apply {
                        gravity = Gravity.CENTER
                        a2.i(this, 0, smallSpacing, 0, 0)
                    })

                    // Personal Information Label
                    addView(personalInfoLabel, LinearParams.wrapContent().apply {
                        a2.i(this, 0, largeSpacing, 0, 0)
                    })


                    //  Form Fields
                    addView(nameField, LinearParams.matchWidth().apply {
                        a2.i(this, 0, smallSpacing, 0, 0)
                    })
                    addView(phoneField, LinearParams.matchWidth().apply {
                        a2.i(this, 0, smallSpacing, 0, 0)
                    })


                    // Business Information Label
                    addView(businessLabel, LinearParams.wrapContent().apply {
                        a2.i(this, 0, largeSpacing, 0, 0)
                    })


                    // Business Cards
                    addView(servicesCard, LinearParams.matchWidth().apply {
                        a2.i(this, 0, baseSpacing, 0, 0)
                    })
                    addView(areasCard, LinearParams.matchWidth().apply {
                        a2.i(this, 0, smallSpacing, 0, 0)
                    })


                    // Introduction Section
                    addView(introLabel, LinearParams.wrapContent().apply {
                        a2.i(this, 0, largeSpacing, 0, 0)
                    })
                    addView(introHint, LinearParams.wrapContent().apply {
                        a2.i(this, 0, dp(4), 0, 0)
                    })
                    addView(introField, LinearParams.matchWidth().apply {
                        a2.i(this, 0, baseSpacing, 0, 0)
                    })
                }, MatchParentParams())
            }, LinearParams.fill())

            // Save Button at bottom
            addView(saveButton, LinearParams.matchWidth().apply {
                a2.i(this, 0, baseSpacing, 0, 0)
            })
        })
        // Added after the title bar so the state container sits below it.
        addView(contentView, LinearParams.fill())

        titleBar.apply {
            setTitle(nz.str("Edit Profile"))
            setBackButton { onBackClicked() }
        }

        // The avatar, the edit-photo label and the overlay all trigger onEditClicked.
        avatar.onClick(false) { onEditClicked() }
        saveButton.apply {
            o_2.s(this)
            setButtonData(
                ButtonData(
                    nz.str("Save"),
                    ThemeColors.primary,
                    {
                        // Reads both fields at click time rather than when the button data is
                        // built.
                        onSaveClicked(nameField.getText(), introField.getText())
                    }
                )
            )
        }

        editPhotoLabel.apply {
            text = nz.str("Edit Profile Photo")
            o_2.s(this)
            setTextColor(Palette.mint)
            onClick(false) { onEditClicked() }
        }

        personalInfoLabel.apply {
            text = nz.str("Personal Information*")
            setTextColor(Palette.graphiteDark)
            o_2.v(this)
            o_2.w(this, dp(16))
        }


        nameField.setData(
            FormInputLayout.InputTypeData(
                nz.str("Name"),
                InputType.TYPE_CLASS_TEXT
            )
        )

        phoneField.apply {
            setData(FormInputLayout.InputTypeData(nz.str("Phone Number"), InputType.TYPE_CLASS_TEXT))
            label.apply {
                text = nz.str("Change Number")
                onClick(false) { onChangeNumberClicked() }
            }
            // Disabled, non-focusable and non-clickable, so the number cannot be edited in place;
            // changes go through onChangeNumberClicked.
            isEnabled = false
            isFocusable = false
            isClickable = false
        }

        businessLabel.apply {
            text = nz.str("Business Information")
            setTextColor(Palette.graphiteDark)
            o_2.v(this)
            o_2.w(this, dp(16))
        }


        // Introduction label and hint
        introLabel.apply {
            text = nz.str("Introduction*")
            setTextColor(Palette.graphiteDark)
            o_2.v(this)
            o_2.w(this, dp(16))
        }
        introHint.apply {
            text = nz.str("Why should customers hire you?")
            setTextColor(Color.parseColor("#999999"))
        }

        // Tab Bar
        tabBar.apply {
            // Starts hidden, and setProfileImage hides it again after a file is chosen.
            hide()
            set("Profile")
            setColor(Color.parseColor("#2D264B"))
            onClick(false) { onEditClicked() }
            // Radius of half avatarSize makes the border a circle matching the avatar.
            setRoundedBorder(
                radius = avatarSize / 2,
                strokeWidth = dp(1),
                strokeColor = Palette.silver
            )
            val tabBarPadding = baseSpacing
            setPadding(tabBarPadding, tabBarPadding, tabBarPadding, tabBarPadding)
        }



        // Each async result is combined with hasImage, so a valid form without an image still
        // leaves saving disabled.
        formValidator.validateAllAsync { success ->
            saveButton.isEnabled = success && hasImage
        }

        // The same spacing on all four sides surrounds the title bar and content alike.
        val padding = baseSpacing
        setPadding(padding, padding, padding, padding)
    }
}
