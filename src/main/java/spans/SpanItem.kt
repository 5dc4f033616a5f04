package spans

import android.graphics.Typeface

/**
 * One run of text in a SpannableTextView: its colour, its size relative to the view's text, an
 * optional typeface and an optional tap action.
 */
class SpanItem(
    var color: Int,
    val text: String,
    val sizeScale: Float = 1f,
    val typeface: Typeface? = null,
    var onClick: (() -> Unit)? = null,
)
