/*
 * Reorders arguments for Context.bindService, which takes the intent, flags, executor and
 * connection, and returns its result unchanged.
 */
package app.transition;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public final class ServiceBinder {

    public static boolean bindService(int flags, Context context, Intent service, ServiceConnection conn, Executor executor) {
        return context.bindService(service, flags, executor, conn);
    }
}
