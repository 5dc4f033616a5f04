package callbacks;

import com.lanrevan.LanrevanUtils.LanrevanUtils;

import io.reactivex.functions.Action;

/**
 * Starts the update check once the deep fetch has completed.
 */
public final class CheckUpdatesAction implements Action {

    @Override
    public void run() {
        LanrevanUtils.checkUpdates();
    }
}
