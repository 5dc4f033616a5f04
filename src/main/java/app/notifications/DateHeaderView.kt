package app.notifications

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.o_2
import com.lanrevan.LanrevanUtils.nz
import app.ui.layout.ItemMarginLayout
import app.ui.layout2.LinearParams
import dimens.dp
import app.util.AppUtils
import java.text.SimpleDateFormat
import ui.view.TitleTextView

class DateHeaderView(context: Context): ItemMarginLayout(context) {

    val dateTextView = TitleTextView(context, "")

    init {
        addView(dateTextView, LinearParams.LinearParamsBuilder.matchWidthWrapHeight())
        o_2.w(dateTextView, 16.dp())
        dateTextView.setTextColor(Color.parseColor("#585858"))
    }

    fun setDate(date:java.util.Date){
        dateTextView.text = if(AppUtils.isSameDay(date, AppUtils.getUtcNow())){
            nz.str("Today")
        }else{
            val format = SimpleDateFormat("dd MMM", AppUtils.getCurrentLocale())
            format.timeZone = AppUtils.getDefaultTimeZone()

            format.format(date)
        }
    }

}
