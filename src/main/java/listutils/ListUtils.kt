package listutils

/** The first element, or null for an empty list. */
fun <T> List<T>.firstItem(): T? = firstOrNull()
