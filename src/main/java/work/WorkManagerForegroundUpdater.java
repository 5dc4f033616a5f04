/*
 * Holds what a foreground update needs: the task runner, the foreground tracker and the work-spec
 * store, which the constructor takes from the work database. The static block registers the logger
 * tag once, when the class loads.
 */
package work;

import androidx.work.impl.WorkDatabase;

import executor.TaskRunner;

import foreground.ForegroundTracker;

import workcore.ForegroundUpdateHandler;
import workcore.WorkLogger;

import workmodel.WorkSpecStore;

/**
 * Default implementation of {@link ForegroundUpdateHandler}.
 */
public final class WorkManagerForegroundUpdater implements ForegroundUpdateHandler {
    static {
        WorkLogger.tag("WMFgUpdater");
    }

    public final TaskRunner taskExecutor;
    public final WorkSpecStore workSpecDao;
    public final ForegroundTracker progressTracker;

    public WorkManagerForegroundUpdater(
            WorkDatabase workDatabase,
            ForegroundTracker progressTracker,
            TaskRunner workTaskExecutor) {
        this.progressTracker = progressTracker;
        this.taskExecutor = workTaskExecutor;
        this.workSpecDao = workDatabase.n();
    }
}
