package app.listener

import androidx.viewpager.widget.ViewPager

/**
 * Forwards only page selections to the callback; scrolling and its state are ignored.
 */
class IntValueListener(private val callback: (Int) -> Unit) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {
        callback(position)
    }
}
