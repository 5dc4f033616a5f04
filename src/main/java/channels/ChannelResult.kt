/*
 * Wraps the outcome of a channel operation in one value, which is a plain element, the shared
 * FAILED marker, or a ChannelResultClosed carrying the close cause.
 */
package channels

class ChannelResult<out T>(@JvmField val value: Any?) {

    override fun equals(other: Any?): Boolean = other is ChannelResult<*> && value == other.value
    override fun hashCode(): Int = value?.hashCode() ?: 0
    override fun toString(): String =
        if (value is ChannelResultClosed) value.toString() else "Value($value)"

    open class ChannelResultFailed {
        override fun toString(): String = "Failed"
    }

    class ChannelResultClosed(@JvmField val cause: Throwable?) : ChannelResultFailed() {
        override fun equals(other: Any?): Boolean = other is ChannelResultClosed && cause == other.cause
        /**
         * Kotlin's nullable hashCode gives 0 for a null cause, which matches the outer hashCode.
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    companion object {
        @JvmField
        val FAILED = ChannelResultFailed()
    }
}
