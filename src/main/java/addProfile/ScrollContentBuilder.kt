/*
 * Fills the scroll container passed in by AddProfileView, nesting presenter, then validator, then
 * profileDetailsView and nextButton. profileDetailsView stacks, in this order, the avatar card,
 * the add-photo link, the full-name input, the introduction label, hint and input, and the info
 * row. Every child is read from an addProfileView field, so those views must already exist; their
 * text, colours and listeners are set in AddProfileView's init.
 */
package addProfile

import android.view.Gravity
import android.view.View
import android.widget.ScrollView
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import com.onesignal.a2
import dimens.Dimens
import app.ui.layout2.ConstraintParams
import app.ui.layout2.FrameParams
import app.ui.layout2.LinearParams

internal class ScrollContentBuilder(
    private val addProfileView: AddProfileView,
    private val margin: Int
) : Function1<ScrollView, Unit> {
    override fun invoke(scrollView: ScrollView) {
        val profileView = addProfileView

        // Fill-viewport stretches the content to at least the visible height, which gives the
        // bottom-biased nextButton room to sit at the bottom when the form is short.
        scrollView.setFillViewport(true)
        scrollView.setVerticalScrollBarEnabled(false)

        val presenter = profileView.presenter
        val margin = margin

        val validator = profileView.validator

        val profileDetailsView = profileView.profileDetailsView
        // ConstraintBuilder anchors nextButton to this view, and that anchor needs an id.
        profileDetailsView.setId(View.generateViewId())

        val avatarCard = profileView.avatarCard
        val titleBar = profileView.titleBar
        // The 40dp icon sits centred in the 88dp card; avatarUploader is added after it and fills
        // the card, so it is drawn on top of the icon.
        val frameParams = FrameParams(Dimens.dp(40), Dimens.dp(40))
        frameParams.gravity = Gravity.CENTER
        avatarCard.addView(titleBar, frameParams)

        val avatarUploader = profileView.avatarUploader
        avatarCard.addView(avatarUploader, FrameParams(Dimens.dp(88), Dimens.dp(88)))

        profileDetailsView.addView(
            avatarCard,
            LinearParams(Dimens.dp(88), Dimens.dp(88)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                a2.i(this, 0, margin, 0, 0)
            })

        val addPhotoButton = profileView.addPhotoButton
        val params = LinearParams.LinearParamsBuilder.wrapContent()
        params.gravity = Gravity.CENTER_HORIZONTAL
        a2.i(params, 0, margin, 0, 0)
        profileDetailsView.addView(addPhotoButton, params)

        val fullNameInput = profileView.fullNameInput
        val params2 = LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
        a2.i(params2, 0, margin, 0, 0)
        profileDetailsView.addView(fullNameInput, params2)

        val introductionLabel = profileView.introductionLabel
        val params3 = LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
        // The label uses getBaseSpacing() instead of margin, and the hint added next gets no extra
        // spacing, so it sits directly under the label.
        a2.i(params3, 0, getBaseSpacing(), 0, 0)
        profileDetailsView.addView(introductionLabel, params3)

        val introductionHint = profileView.introductionHint
        profileDetailsView.addView(
            introductionHint,
            LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
        )

        val introductionInput = profileView.introductionInput
        val params4 = LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
        a2.i(params4, 0, margin, 0, 0)
        profileDetailsView.addView(introductionInput, params4)

        val infoRow = profileView.infoRow
        val infoRowParams = LinearParams.LinearParamsBuilder.matchWidthWrapHeight()
        a2.i(infoRowParams, 0, margin, 0, 0)
        profileDetailsView.addView(infoRow, infoRowParams)

        // profileDetailsView and nextButton are siblings inside validator, so ConstraintBuilder
        // can place one relative to the other.
        validator.addView(profileDetailsView, ConstraintParams(-1, -2))

        val nextButton = profileView.nextButton
        // nextButton gets a fixed height of 56dp.
        validator.addView(nextButton, ConstraintParams(-1, Dimens.dp(56)))

        // presenter wraps validator and is the only child this builder adds to the ScrollView.
        presenter.setupContent(validator)
        scrollView.addView(presenter, LinearParams.LinearParamsBuilder.weightMatchParent())

        return
    }
}
