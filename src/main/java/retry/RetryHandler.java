package retry;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;

/**
 * For retryWhen: resubscribes after an error up to maxRetries times, waiting one second longer
 * each time, and then passes the error on. Each subscription counts its own retries.
 */
public class RetryHandler implements Function<Flowable<Throwable>, Publisher<?>> {

    private final int maxRetries;

    public RetryHandler() {
        this(3);
    }

    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        AtomicInteger retries = new AtomicInteger();
        return errors.flatMap(error -> retries.incrementAndGet() <= maxRetries
                ? Flowable.timer(retries.get(), TimeUnit.SECONDS)
                : Flowable.error(error));
    }
}
