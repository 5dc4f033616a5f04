/*
 * Pushes a phone string from the sheet into the content's phone field.
 */
package changenumber

import com.lanrevan.taaalPro.ui.screens.changeNumber.ChangeNumberBottomSheet

class SheetPhoneHandler(private val sheet: ChangeNumberBottomSheet) : Function1<String, Unit> {
    override fun invoke(phone: String) {
        sheet.content.setPhoneNumber(phone)
    }
}
