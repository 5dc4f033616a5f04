package app.notifications

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.o_2
import com.lanrevan.taaalPro.ui.extensions.getBaseSpacing
import app.font.DefaultTypefaces
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import spans.TypefaceSpan
import ui.Palette
import dimens.dp
import dimens.Dimens.isRtl
import ui.view.TitleTextView

class NotificationView(context: Context) : ItemMarginLayout(context) {

    val style = Style(
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 1.dp().toFloat()
            color = Palette.silver
        },
        12.dp().toFloat())

    data class Style(val paint: Paint, val radius: Float)

    val dotInset = 5.dp()
    val dotPaint = Paint().apply {
        color = Palette.mint
        style = Paint.Style.FILL
    }
    val dateTextView = TitleTextView(context, "")
    private var hasRead = false

    private fun setHasRead(value:Boolean){
        hasRead = value
        invalidate()
    }

    init {
        setWillNotDraw(false)
        addView(dateTextView, LinearParams.LinearParamsBuilder.matchWidthWrapHeight())
        o_2.w(dateTextView, 14.dp())
        dateTextView.setTextColor(Palette.charcoal)
        val padding = getBaseSpacing()
        setPadding(padding, padding, padding, padding)
    }



    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(dotInset.toFloat(), dotInset.toFloat(), (width - dotInset).toFloat(), (height-dotInset).toFloat(), style.radius, style.radius, style.paint)
        if (!hasRead) {
            canvas.drawCircle(
                if (isRtl()) { width - dotInset.toFloat() } else { dotInset.toFloat() }, height / 2f, dotInset.toFloat(), dotPaint
            )
        }
    }

    fun setItem(item: UiNotification) {
        setHasRead(item.isSeen)

        val matches = Regex("\\*\\*(.*?)\\*\\*").findAll(item.content)
        val string = SpannableString(item.content.replace("*", ""))
        matches.forEachIndexed { index, match ->
            // Shift the match into the text without markers: every earlier match dropped 4 asterisks, this one 2 before its text
            val offset = (index + 1) * 4 - 2
            val start = match.range.first + 2 - offset
            val end = match.range.last - 1 - offset
            string.setSpan(ForegroundColorSpan(Palette.charcoal), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            string.setSpan(TypefaceSpan(DefaultTypefaces.semiBold), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        dateTextView.text = string
    }

}
