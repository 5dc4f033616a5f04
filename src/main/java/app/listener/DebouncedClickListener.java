/*
 * Forwards clicks from an enabled view to a wrapped listener at most once per second. It keeps the
 * last accepted time in the view tag R.id.view_last_click_time, the same tag the touch listeners
 * use, so every throttle on one view shares a single clock.
 */
package app.listener;

import android.view.View;

import com.lanrevan.taaalPro.R;

public final class DebouncedClickListener implements View.OnClickListener {
    public final View.OnClickListener clickListener;
    public final View view;

    public DebouncedClickListener(CallbackClickListener onClickListener, View view) {
        this.view = view;
        this.clickListener = onClickListener;
    }

    @Override
    public final void onClick(View view) {
        if (this.view.isEnabled()) {
            long currentTimeMillis = System.currentTimeMillis();
            Object tag = this.view.getTag(R.id.view_last_click_time);
            // Ignore clicks within a second of the previous one.
            if (currentTimeMillis - (tag != null ? ((Long) tag).longValue() : 0L) > 1000L) {
                this.view.setTag(R.id.view_last_click_time, Long.valueOf(System.currentTimeMillis()));
                // With no tag the elapsed time is measured from zero, so the first click always
                // passes. The stored view, not the argument, is passed on.
                clickListener.onClick(this.view);
            }
        }
    }
}
