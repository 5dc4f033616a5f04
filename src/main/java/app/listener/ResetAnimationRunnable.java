/*
 * Runs as the end action of the restore animation started by AnimatedTouchListener. It delivers
 * the click only for an ACTION_UP that comes soon after the press time stamped in the view tag.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.lanrevan.taaalPro.R;

public final class ResetAnimationRunnable implements Runnable {
    public final int action;
    public final View.OnClickListener clickListener;
    public final View view;

    public ResetAnimationRunnable(View view, int action, View.OnClickListener onClickListener) {
        this.view = view;
        this.action = action;
        this.clickListener = onClickListener;
    }

    @Override
    public final void run() {
        long currentTimeMillis = System.currentTimeMillis();
        Object tag = view.getTag(R.id.view_last_click_time);
        // Deliver the click only for a release shortly after the captured press.
        if (currentTimeMillis - (tag != null ? ((Long) tag).longValue() : 0L) < 500L
                && action == MotionEvent.ACTION_UP) {
            // Example: press at 0 and release at 400 end the 50 ms animation near 450, under 500,
            // so the click runs about 100 ms later. A cancel, or a release near 460 or later,
            // gives no click.
            view.postDelayed(() -> clickListener.onClick(view), 100L);
        }
    }
}
