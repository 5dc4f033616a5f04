/*
 * Payment-history row whose icon is loaded under the "Faild Square" key, used for status code 1.
 */
package paymenthistory

import android.content.Context
import ui.loadFile
import ui.loadWithKey

class FailedSquareRow(context: Context) : SquareItemView(context) {
    override fun loadImage() {
        imageView.loadWithKey("Faild Square") {
            imageView.loadFile(it)
        }
    }
}
