package injection;

import javax.inject.Provider;

/**
 * An {@link InstanceProvider} implementation that delegates to another provider
 * and caches the first object it retrieves.
 * <p>
 * ScopedProvider throws an {@link IllegalStateException} if the provider is invoked
 * recursively and the calls return different objects. This usually indicates a
 * cycle in the dependency graph.
 */
@SuppressWarnings("rawtypes")
public final class ScopedProvider<T> implements Provider<T> {
    /**
     * A private sentinel that no provided value can equal, so a null result from the delegate is
     * cached like any other value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> delegate;
    public volatile Object cachedValue = UNINITIALIZED;

    public ScopedProvider(DelegateProvider<T> provider) {
        this.delegate = provider;
    }

    /**
     * Returns a {@link ScopedProvider} that wraps the passed provider if it is not already
     * a {@link ScopedProvider}, otherwise it returns the passed provider itself.
     *
     * @param provider The provider to be wrapped.
     * @param <T>      The type of object being provided by the provider.
     * @return The ScopedProvider that wraps the passed provider.
     */

    public static <T> Provider<T> of(DelegateProvider<T> provider) {
        if ((Object) provider instanceof ScopedProvider) {
            return provider;
        }
        return new ScopedProvider<T>(provider);
    }


    @Override
    public T get() {
        // Double-checked locking: the volatile read lets calls after initialization return without
        // taking the lock.
        Object currentValue = cachedValue;
        if (currentValue == UNINITIALIZED) {
            synchronized (this) {
                currentValue = cachedValue;
                if (currentValue == UNINITIALIZED) {
                    // The lock is reentrant, so the delegate may call get() again on this thread
                    // and store a value before this call returns.
                    currentValue = delegate.get();

                    // Re-read after the delegate returns to detect such a recursive
                    // initialization.
                    Object newValue = cachedValue;
                    assertSameValue(newValue, currentValue);

                    cachedValue = currentValue;
                    // Allow delegate to be garbage collected.
                    delegate = null;
                }
            }
        }
        return (T) currentValue;
    }

    public static void assertSameValue(Object oldValue, Object newValue) {
        // Passes when no recursive call stored a value, or when it stored the very same object.
        if (oldValue != UNINITIALIZED && (oldValue != newValue)) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + oldValue
                            + " & "
                            + newValue
                            + ". This is likely due to a circular dependency.");
        }
    }
}
