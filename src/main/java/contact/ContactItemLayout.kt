package contact

import android.view.Gravity
import android.widget.LinearLayout

/** Centres a contact row's image, texts and arrow vertically. */
internal fun LinearLayout.prepareLayout() {
    gravity = Gravity.CENTER_VERTICAL
}
