/*
 * Animates a press-and-release on a view and turns it into a throttled click. A captured press
 * shrinks the view to 98 percent and stamps the press time in the view tag
 * R.id.view_last_click_time, which DebouncedClickListener and ResetAnimationRunnable also read.
 * The shared AtomicBoolean carries the capture from ACTION_DOWN to the matching ACTION_UP or
 * ACTION_CANCEL. The restore animation then hands off to ResetAnimationRunnable, which decides
 * whether the click fires.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.lanrevan.taaalPro.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AnimatedTouchListener implements View.OnTouchListener {
    public final View.OnClickListener clickListener;
    /**
     * Set only by a press that passed the one-second throttle. An up or cancel without it does
     * nothing, so a throttled press never animates back or clicks.
     */
    public final AtomicBoolean touchDownCaptured;
    public final View view;

    public AnimatedTouchListener(View view, AtomicBoolean atomicBoolean, CallbackClickListener onClickListener) {
        this.view = view;
        this.touchDownCaptured = atomicBoolean;
        this.clickListener = onClickListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.view.isEnabled()) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                long currentTimeMillis = System.currentTimeMillis();
                Object tag = this.view.getTag(R.id.view_last_click_time);
                // A press is only captured if the last one was more than a second ago.
                if (currentTimeMillis - (tag != null ? ((Long) tag).longValue() : 0L) > 1000L) {
                    touchDownCaptured.set(true);
                    this.view.setTag(R.id.view_last_click_time, Long.valueOf(System.currentTimeMillis()));
                    this.view.animate().scaleX(0.98F).scaleY(0.98F).setDuration(50L).start();
                }
                // The down is consumed even when throttled, so the view still receives the
                // following up or cancel. Example: tag 10000, press at 10800 gives 800, not over
                // 1000, so nothing is captured or animated.
                return true;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (touchDownCaptured.get()) {
                    touchDownCaptured.set(false);
                    this.view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(50L)
                            .withEndAction(new ResetAnimationRunnable(this.view, action, clickListener)).start();
                }
                return true;
            }
        }
        // Other actions such as ACTION_MOVE, and every event on a disabled view, fall through here
        // and are left to the view.
        return false;
    }
}
