/*
 * Has no members; loading the class registers a prefixed logger tag.
 */
package work;

import androidx.work.Logger;

public final class WorkProgressLogger {

    static {
        Logger.tagWithPrefix("WorkProgressUpdater");
    }
}
