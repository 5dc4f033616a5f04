package app.input

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference
import app.touch.TouchDelegates
import app.touch.TouchListener

/**
 * DEFAULT is not read anywhere in this object.
 */
internal object TouchHelper {
  const val DEFAULT = 0

  /**
   * Reports every release on the two watched views to [TouchEventHandler], then hands the touch
   * on to the listener the touched view had before.
   */
  class WeakTouchListener(
    private val listener: TouchListener,
    view: View,
    touchView: View
  ) : View.OnTouchListener {
    private val secondView: WeakReference<View> = WeakReference(touchView)
    private val firstView: WeakReference<View>
    private val delegate: View.OnTouchListener?
    private var enabled: Boolean
    override fun onTouch(
      view: View,
      event: MotionEvent
    ): Boolean {
      val view1 = firstView.get()
      val view2 = secondView.get()
      // Both views are held weakly, so once either is collected, releases are no longer reported
      // but the touch still reaches the delegate.
      if (view1 != null && view2 != null) {
        when (event.action) {
          MotionEvent.ACTION_UP -> TouchEventHandler.handleRelease(listener, view1, view2)
        }
      }
      // With no earlier listener, this returns false and leaves the touch unconsumed.
      return delegate != null && delegate.onTouch(view, event)
    }

    init {
      firstView = WeakReference(view)
      delegate = TouchDelegates.wrap(touchView)
      enabled = true
    }
  }
}
