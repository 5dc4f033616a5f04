package function

/**
 * Performs [test] for a given [item]
 */
interface Predicate<T> {
    /**
     * Takes Any? rather than T, so any item can be passed in.
     */
    fun test(item: Any?): Boolean
}
