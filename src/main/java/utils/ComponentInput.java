package utils;

/**
 * Holds one value that may be null, so that a null can travel through a stream that allows no
 * null items.
 */
public class ComponentInput<T> {

    public final T value;

    public ComponentInput(T value) {
        this.value = value;
    }
}
