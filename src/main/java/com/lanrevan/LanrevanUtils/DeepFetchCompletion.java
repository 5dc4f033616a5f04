package com.lanrevan.LanrevanUtils;

/**
 * Runs on the main thread when the deep fetch completes: shows the success state, then hands over
 * to the activity.
 */
public final class DeepFetchCompletion implements Runnable {

    private final LanrevanUtilsActivity activity;

    /**
     * kind is the caller's task number; it selects nothing here.
     */
    public DeepFetchCompletion(LanrevanUtilsActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.switch2Success();
        activity.lanrevanResumeActivity(true);
    }
}
