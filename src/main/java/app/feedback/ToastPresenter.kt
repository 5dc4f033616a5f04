/*
 * Shows ToastData as a long toast at the top of the screen, using an ActionCardView as its view.
 * showToast only picks an icon name and indicator colour from the success flag; showMessage builds
 * the card, fills it and shows a new Toast.
 */
package app.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Toast

@SuppressLint("StaticFieldLeak")
class ToastPresenter(
    private val context: Context
) {

    private val successColor = Color.parseColor("#389652")
    private val errorColor = Color.parseColor("#DA3936")

    /**
     * Success maps to the Check icon and successColor; a failure maps to the Delete Account icon
     * and errorColor.
     */
    fun showToast(toast: ToastData) {
        if (toast.success) {
            showMessage(
                iconName = "Check",
                color = successColor,
                text = toast.text
            )
        } else {
            showMessage(
                iconName = "Delete Account",
                color = errorColor,
                text = toast.text
            )
        }
    }

    fun showMessage(iconName: String, color: Int, text: String) {
        val view = ActionCardView(
            context = context
        )

        view.messageTitleView.apply {
            icon.visibility = View.VISIBLE
            icon.set(iconName)
            title.text = text
        }

        view.indicator.setBackgroundColor(color)

        Toast(context).apply {
            duration = Toast.LENGTH_LONG
            // FILL_HORIZONTAL with TOP stretches the card across the width at the top edge, with
            // no offset.
            setGravity(
                Gravity.FILL_HORIZONTAL or Gravity.TOP,
                0,
                0,
            )
            setView(view)
            show()
        }
    }
}
