package androidx.emoji2.text;

import com.lanrevan.LanrevanUtils.LanrevanUtilsActivity;

/**
 * Runs on the main thread when the deep fetch completes: shows the success state, then hands over
 * to the activity.
 */
public final class m_2 implements Runnable {

    private final LanrevanUtilsActivity activity;

    /**
     * kind is the caller's task number; it selects nothing here.
     */
    public m_2(LanrevanUtilsActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.switch2Success();
        activity.lanrevanResumeActivity(true);
    }
}
