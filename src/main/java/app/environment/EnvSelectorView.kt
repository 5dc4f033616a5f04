/*
 * Shows a titled sheet whose content is the envList container, into which callers add entries; a
 * chosen entry is reported through the envSelected callback, which EnvSelectAction invokes with
 * its bound item.
 */
package app.environment

import android.content.Context
import app.sheet.SheetContentContainer
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.data.network.model.ncs.EnvItem

class EnvSelectorView(
    context: Context
) : ItemMarginLayout(context) {
    val envList: ItemMarginLayout = ItemMarginLayout(context)

    /**
     * Starts as a no-op, so a selection made before a callback is assigned is ignored.
     */
    var envSelected: (EnvItem) -> Unit = NoOpEnvCallback

    init {
        val sheet = SheetContentContainer(context)
        sheet.setTitle("Select Environment")
        sheet.setContent(envList)
        addView(
            sheet,
            LinearParams.weightMatchParent()
        )
    }

    private object NoOpEnvCallback: (EnvItem) -> Unit {
        override fun invoke(item: EnvItem) {

        }
    }
}
