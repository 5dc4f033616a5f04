package onboarding

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Forwards swipes on the page around the pager to the pager, so the whole page turns pages. */
class OnBoardingTouchListener(private val view: OnBoardingView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = view.pager.onTouchEvent(event)
}
