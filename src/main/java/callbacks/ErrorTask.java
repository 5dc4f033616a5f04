package callbacks;

import android.util.Log;

import com.lanrevan.LanrevanUtils.LanrevanUtilsActivity;

/**
 * Runs on the main thread when the deep fetch fails: shows the error state with Retry.
 */
public final class ErrorTask implements Runnable {

    private final LanrevanUtilsActivity activity;
    private final Throwable error;

    /**
     * kind is the caller's task number; it selects nothing here.
     */
    public ErrorTask(int kind, LanrevanUtilsActivity activity, Throwable error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        Log.e("NZ.LanrevanUtilsActivity", "deep fetch failed", error);
        activity.switch2Error();
    }
}
