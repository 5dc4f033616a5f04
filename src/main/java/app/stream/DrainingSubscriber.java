/*
 * Passes items and the final error or completion from one upstream source to one downstream
 * subscriber, one signal at a time. Its own int value acts as a guard: 0 means idle, and whoever
 * raises it from 0 owns delivery. onNext claims the guard with a compare-and-set, while onError
 * and onComplete raise it with getAndIncrement, so a terminal signal that arrives during an item
 * is left for onNext to emit once it lets go. Errors are gathered in an ErrorCollector, and the
 * instance itself is handed downstream as the Subscription.
 */
package app.stream;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import errors.ErrorCollector;

import reactive.hooks.ReactiveHooks;

import reactive.FlowSubscriber;

import streams.DownstreamSubscriber;
import streams.Subscription;

import subscriptions.SubscriptionUtils;

// Relays signals to the downstream subscriber one at a time; the inherited counter
// makes sure a terminal signal is never delivered while onNext is still running.
public final class DrainingSubscriber<T>
        extends AtomicInteger
        implements FlowSubscriber<T>, Subscription {

    private static final long serialVersionUID = -4945028590049415624L;

    public final DownstreamSubscriber<? super T> downstream;

    public final ErrorCollector errors;

    /**
     * Demand kept beside the upstream reference; SubscriptionUtils.setOnce and
     * SubscriptionUtils.request both receive it together with upstream.
     */
    public final AtomicLong requested;

    public final AtomicReference<Subscription> upstream;

    /**
     * Turns true on the first onSubscribe, so any later call takes the rejection branch.
     */
    public final AtomicBoolean subscribed;

    /**
     * Set first by onError and onComplete; once true, cancel leaves upstream alone.
     */
    public volatile boolean done;

    public DrainingSubscriber(DownstreamSubscriber<? super T> downstream) {
        this.downstream = downstream;
        this.errors = new ErrorCollector();
        this.requested = new AtomicLong();
        this.upstream = new AtomicReference<>();
        this.subscribed = new AtomicBoolean();
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (subscribed.compareAndSet(false, true)) {
            // Downstream gets this wrapper before upstream is stored, so any request it makes in
            // that callback goes through SubscriptionUtils.request while upstream is still unset.
            downstream.onSubscribe(this);

            SubscriptionUtils.setOnce(upstream, requested, s);
        } else {
            // A duplicate subscription: the newcomer is cancelled, the existing upstream is
            // cancelled through cancel(), and downstream gets an IllegalStateException through the
            // normal error path.
            s.cancel();
            cancel();
            onError(new IllegalStateException("\u00a72.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void onNext(T item) {
        DownstreamSubscriber<? super T> child = downstream;
        ErrorCollector errs = errors;

        // The plain get() skips the compare-and-set once a terminal signal has raised the counter.
        // In that case, or while another thread holds the guard, the item is dropped.
        if (get() == 0 && compareAndSet(0, 1)) {

            child.onNext(item);
            // Example: onComplete runs during child.onNext and raises the counter from 1 to 2.
            // decrementAndGet then returns 1, so this thread emits the terminal signal that
            // onComplete held back.
            if (decrementAndGet() != 0) {
                Throwable ex = errs.terminate();
                if (ex != null) {
                    child.onError(ex);
                } else {
                    child.onComplete();
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {

        done = true;
        DownstreamSubscriber<? super T> child = downstream;
        ErrorCollector errs = errors;
        // Only an error the collector accepts is delivered downstream; a rejected one goes to the
        // global ReactiveHooks handler.
        if (errs.addError(throwable)) {
            // Delivers now only when no onNext holds the guard; otherwise the increment makes that
            // onNext emit the error when it finishes.
            if (getAndIncrement() == 0) {
                child.onError(errs.terminate());
            }
        } else {
            ReactiveHooks.onError(throwable);
        }
    }

    @Override
    public void onComplete() {

        done = true;
        DownstreamSubscriber<? super T> child = downstream;
        ErrorCollector errs = errors;
        // Even on completion, an error already collected wins: a non-null terminate() result is
        // sent as onError.
        if (getAndIncrement() == 0) {
            Throwable ex = errs.terminate();
            if (ex != null) {
                child.onError(ex);
            } else {
                child.onComplete();
            }
        }
    }

    @Override
    public void cancel() {
        if (!done) {
            SubscriptionUtils.cancel(upstream);
        }
    }

    @Override
    public void request(long n) {

        // Zero or negative demand is not forwarded; it cancels upstream and reports an
        // IllegalArgumentException downstream.
        if (n <= 0L) {
            cancel();
            onError(new IllegalArgumentException("\u00a73.9 violated: positive request amount required but it was " + n));
            return;
        }
        SubscriptionUtils.request(upstream, requested, n);
    }
}
