package consumers;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of the deep fetch in LanrevanUtilsActivity; the activity keeps it to dispose.
 */
public abstract class CallbackSubscriber extends DisposableObserver<Object> {
}
