/*
 * Builds one styled string from a sequence of SpanItem segments and shows it in a TitleTextView.
 * setTexts joins the segments' text, then walks them again with a running offset, covering each
 * segment's range with its color, relative size, optional typeface and optional click span.
 */
package ui.text

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import spans.SpanItem
import spans.TypefaceSpan
import ui.view.TitleTextView

class SpannableTextView(context: Context):TitleTextView(context, "") {
    fun setTexts(vararg textItems: SpanItem){
        setTexts(textItems.toList())
    }
    fun setTexts(textItems:List<SpanItem>){
        var string = ""
        for (item in textItems){
            string+=item.text
        }
        val spannableString = SpannableString(string)

        // Start of the current segment in the joined text; for example, segments "Hi " and "there"
        // get ranges 0 to 3 and 3 to 8.
        var index = 0
        for (item in textItems){
            val onClick = item.onClick
            if (onClick!=null){
                // A ClickableSpan only receives taps with a link movement method, so it is set
                // only when some segment has an onClick.
                movementMethod = LinkMovementMethod.getInstance()
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClick()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Keeps clickable segments in their own color without the default link
                        // underline.
                        ds.isUnderlineText = false
                    }
                }
                spannableString.setSpan(clickableSpan,index, index+item.text.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannableString.setSpan(ForegroundColorSpan(item.color),index, index+item.text.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(RelativeSizeSpan(item.sizeScale),index, index+item.text.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val typeface = item.typeface
            if (typeface!=null)
            spannableString.setSpan(TypefaceSpan(typeface),index, index+item.text.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            index+=item.text.length
        }
        text = spannableString
    }
}
