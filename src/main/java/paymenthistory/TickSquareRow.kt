/*
 * Payment-history row whose icon is loaded under the "Tick Square" key, used for status code 0.
 */
package paymenthistory

import android.content.Context
import ui.loadFile
import ui.loadWithKey

class TickSquareRow(context: Context) : SquareItemView(context) {
    override fun loadImage() {
        imageView.loadWithKey("Tick Square") {
            imageView.loadFile(it)
        }
    }
}
