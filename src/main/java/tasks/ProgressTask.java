package tasks;

import com.lanrevan.LanrevanUtils.LanrevanUtilsActivity;
import com.lanrevan.LanrevanUtils.LanrevanUtilsModuleProgress;

/**
 * Runs on the main thread for each progress report of the deep fetch: shows its status text under
 * the title.
 */
public final class ProgressTask implements Runnable {

    private final LanrevanUtilsActivity activity;
    private final LanrevanUtilsModuleProgress progress;

    /**
     * kind is the caller's task number; it selects nothing here.
     */
    public ProgressTask(int kind, LanrevanUtilsActivity activity, LanrevanUtilsModuleProgress progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.subtitle.setText(progress.getStatusText());
    }
}
