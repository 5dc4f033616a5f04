package work;

import workcore.WorkLogger;

public final class WorkProgressLogger {

    static {
        // Runs once when the class loads; the value returned by tag() is discarded.
        WorkLogger.tag("WorkProgressUpdater");
    }
}
