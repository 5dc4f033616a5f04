/*
 * Click handler that disables the given button first, then calls nextClicked with the services
 * list's current selected and removed ids.
 */
package addservice

import app.ui.StatefulStyleView
import kotlin.jvm.internal.Lambda

class NextClickLambda(
    val button: StatefulStyleView,
    val fragment: AddServiceView
    ) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        button.isEnabled = false
        fragment.nextClicked.invoke(fragment.servicesList.selectedServicesId, fragment.servicesList.removedServicesId)
    }
}
