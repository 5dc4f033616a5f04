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

}
