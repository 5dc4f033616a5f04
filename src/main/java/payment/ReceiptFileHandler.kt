/*
 * A callback that loads a received file into the header view's icon.
 */
package payment

import java.io.File
import ui.loadFile

class ReceiptFileHandler(val view: ReceiptHeaderView) : (File) -> Unit {
    override fun invoke(file: File) {
        view.iconView.loadFile(file)
    }
}
