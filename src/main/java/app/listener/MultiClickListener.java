/*
 * Fires the wrapped listener after a burst of four clicks, each within one second of the one
 * before. The count and last time live in caller-supplied arrays, read and written at index 0, so
 * the caller owns and may share this state.
 */
package app.listener;

import android.view.View;

public final class MultiClickListener implements View.OnClickListener {
    public final int[] clickCounts;
    public final View.OnClickListener clickListener;
    public final int clickThreshold;
    public final long[] lastClickTimes;

    public MultiClickListener(long[] lastClickTimes, int[] clickCounts, View.OnClickListener onClickListener) {
        this.lastClickTimes = lastClickTimes;
        this.clickCounts = clickCounts;
        this.clickListener = onClickListener;
        this.clickThreshold = 4;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks more than a second apart start the count over.
        if (currentTimeMillis - lastClickTimes[0] > 1000L) {
            clickCounts[0] = 1;
        } else if (++clickCounts[0] >= clickThreshold) {
            // Resetting to 0 means the next quick click counts as 1, so a further four rapid
            // clicks are needed to fire again.
            clickCounts[0] = 0;
            clickListener.onClick(view);
        }
        lastClickTimes[0] = currentTimeMillis;
    }
}
