package app.stateview

import ui.button.ButtonData

interface StateView {

    /**
     * Only title is required; every other part defaults to null.
     */
    fun showError(
        title: String,
        subtitle: String? = null,
        detail: String? = null,
        pageCode: String? = null,
        action: ButtonData? = null,
    )

    fun showLoading(alpha: Float = 1f)

    /** [showLoading] at full opacity, for callers that ask for the defaults. */
    fun showLoadingDefault() = showLoading()

    /** [showError] with the message as its title, for callers that ask for the defaults. */
    fun showErrorWithDefaults(
        message: String,
        subtitle: String? = null,
        detail: String? = null,
        action: ButtonData? = null,
    ) = showError(title = message, subtitle = subtitle, detail = detail, action = action)

}
