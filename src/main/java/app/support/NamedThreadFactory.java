/*
 * Makes daemon threads named after the fixed prefix "reCaptcha". With mode fixed at 1, every
 * thread gets the bare prefix. The counter is read only when mode differs, to append a dash and an
 * increasing number.
 */
package app.support;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final String prefix;
    public final AtomicInteger counter;

    public NamedThreadFactory(AtomicInteger atomicInteger) {
        this.mode = 1;
        this.prefix = "reCaptcha";
        this.counter = atomicInteger;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, mode != 1 ? prefix + "-" + counter.incrementAndGet() : prefix);
        // Daemon threads do not keep the JVM running after the other threads end.
        thread.setDaemon(true);
        return thread;
    }
}
