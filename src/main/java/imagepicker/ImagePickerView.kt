/*
 * Builds the bottom-sheet content: a titled SheetContentContainer whose body is actionsContainer,
 * holding a camera row, a divider and a gallery row. Each row's debounced click calls a
 * replaceable lambda property that the owner assigns; the defaults do nothing. deleteButton is
 * styled and wired here but never attached, so the owner decides whether to add it to
 * actionsContainer. The sheet's own close control forwards to closeAction.
 */
package imagepicker

import android.content.Context
import androidx.lifecycle.o_2
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.ui.extensions.addDivider
import views.setOnDebouncedClickListener
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import app.sheet.SheetContentContainer
import dimens.Dimens
import ui.view.TitleTextView

class ImagePickerView(context: Context): ItemMarginLayout(context) {

    object EmptyCameraAction: () -> Unit {
        override fun invoke() { }
    }

    object EmptyGalleryAction: () -> Unit {
        override fun invoke() { }
    }

    object EmptyDeleteAction: () -> Unit {
        override fun invoke() { }
    }

    object EmptyCloseAction: () -> Unit {
        override fun invoke() { }
    }

    /**
     * The click listeners read these properties at click time, so assigning them after
     * construction takes effect.
     */
    var cameraAction: () -> Unit = EmptyCameraAction
    var galleryAction: () -> Unit = EmptyGalleryAction
    var deleteAction: () -> Unit = EmptyDeleteAction
    var closeAction: () -> Unit = EmptyCloseAction

    private val cameraButton = TitleTextView(context, "")
    private val galleryButton = TitleTextView(context, "")
    /**
     * Public and left unattached, so the owner can insert it into actionsContainer only when
     * deletion is offered.
     */
    val deleteButton = TitleTextView(context, "")
    /**
     * Public so the owner can append rows such as the delete button.
     */
    val actionsContainer = ItemMarginLayout(context)

    init {
        val sheet = SheetContentContainer(context)
        sheet.setTitle(nz.str("Choose a method"))
        actionsContainer.addView(
            cameraButton,
            LinearParams(-1, Dimens.dp(56))
        )
        actionsContainer.addDivider()
        actionsContainer.addView(
            galleryButton,
            LinearParams(-1, Dimens.dp(56))
        )
        sheet.setContent(actionsContainer)
        addView(sheet, LinearParams.LinearParamsBuilder.matchWidthWrapHeight())

        // The same two calls style every row, including deleteButton.
        o_2.w(cameraButton, Dimens.dp(16))
        o_2.i(cameraButton)
        cameraButton.setText(nz.str("Take Photo"))
        // The lambda calls cameraAction at click time instead of capturing the current value, so
        // the default no-op is replaced cleanly.
        cameraButton.setOnDebouncedClickListener(false) {
            cameraAction()
        }

        o_2.w(galleryButton, Dimens.dp(16))
        o_2.i(galleryButton)
        galleryButton.setText(nz.str("From Gallery"))
        galleryButton.setOnDebouncedClickListener(false) {
            galleryAction()
        }

        o_2.w(deleteButton, Dimens.dp(16))
        o_2.i(deleteButton)
        deleteButton.setText(nz.str("Delete"))
        deleteButton.setOnDebouncedClickListener(false) {
            deleteAction()
        }

        // The sheet's close control forwards to closeAction, which the owner sets to dismiss.
        sheet.closeAction = {
            closeAction()
        }
    }

}
