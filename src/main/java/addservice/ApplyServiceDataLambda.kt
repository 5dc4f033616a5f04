/*
 * Writes six properties onto an AnalyticsTracker under the integer keys 3, 8, 9, 6, 7 and 4. The
 * view model's mode and the fragment's fromPage are read when invoke runs. The selected and
 * removed id and name lists are the ones passed in at construction.
 */
package addservice

import app.analytics3.AnalyticsTracker
import com.lanrevan.taaalPro.ui.screens.addService.AddServiceFragment
import kotlin.jvm.internal.Lambda

class ApplyServiceDataLambda(
    val fragment: AddServiceFragment,
    val selectedIds: List<Int?>,
    val selectedNames: List<String>,
    val removedIds: List<Int?>,
    val removedNames: List<String>
) : Lambda<Unit>(1), (AnalyticsTracker) -> Unit {

    override fun invoke(p1: AnalyticsTracker) {
        p1.addProperty(3, fragment.viewModel.mode)
        p1.addProperty(8, selectedIds)
        p1.addProperty(9, selectedNames)
        p1.addProperty(6, removedIds)
        p1.addProperty(7, removedNames)
        p1.addProperty(4, fragment.fromPage)
    }
}
