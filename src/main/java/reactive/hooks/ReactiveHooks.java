/*
 * Routes reactive errors to one global, replaceable handler and falls back to the thread's
 * uncaught-exception handler. It also checks that scheduler callables and runnables are not null.
 */
package reactive.hooks;

import com.onesignal.i_2;

import of.l_2;

import reactive.exceptions.ConnectionException;
import reactive.exceptions.ProtocolFailureException;
import reactive.exceptions.SignalException;
import reactive.exceptions.WrappedException;
import reactive.functions.ErrorConsumer;
import reactive.util.ExceptionUtil;

import java.util.concurrent.Callable;

public final class ReactiveHooks {

    /**
     * Volatile so a handler set on one thread is seen by errors raised on any other.
     */
    public static volatile ErrorConsumer<? super Throwable> errorHandler;


    public static l_2 callRequireNonNull(Callable<l_2> s) {
        try {
            l_2 v = s.call();
            i_2.g(v, "Scheduler Callable result can't be null");
            return v;
        } catch (Throwable ex) {
            // Both a failure of the callable and a failed null check leave here through
            // ExceptionUtil.wrap.
            throw ExceptionUtil.wrap(ex);
        }
    }

    public static void onError(Throwable error) {
        // The volatile field is read once, so the null check and the call use the same handler.
        ErrorConsumer<? super Throwable> f = errorHandler;
        Throwable e = error == null ? new NullPointerException(
                "onError called with null. Null values are generally not allowed in 2.x operators" +
                        " and sources.") : error;
        // Errors of the six types in isBug, or their subclasses, pass through as they are; any
        // other is wrapped in WrappedException first.
        if (!isBug(e)) {
            e = new WrappedException(e);
        }
        if (f != null) {
            try {
                f.accept(e);
                return;
            } catch (Throwable ignored) {
                ignored.printStackTrace();
                // If the handler itself throws, its exception is reported first. Control then
                // falls through, so the original error is also printed and reported.
                uncaught(ignored);
            }
        }
        e.printStackTrace();
        uncaught(e);
    }

    private static void uncaught(Throwable error) {
        Thread currentThread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler returns the thread's ThreadGroup when no handler was
        // set on the thread.
        Thread.UncaughtExceptionHandler handler = currentThread.getUncaughtExceptionHandler();
        handler.uncaughtException(currentThread, error);
    }

    static boolean isBug(Throwable error) {
        return error instanceof ProtocolFailureException || error instanceof ConnectionException ||
                error instanceof IllegalStateException || error instanceof NullPointerException ||
                    error instanceof IllegalArgumentException || error instanceof SignalException;
    }


    public static void requireRunnable(Runnable run) {
        if (run == null) {
            throw new NullPointerException("run is null");
        }
    }
}
