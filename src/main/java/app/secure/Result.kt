/*
 * Outcome of a call: Success holds data, Failure holds a Meta, and Empty holds nothing.
 */
package app.secure

import com.lanrevan.taaalPro.data.network.model.res.Meta

sealed class Result<out T : Any> {
    class Success<out T : Any>(val data: T) : Result<T>()
    class Failure<out T : Any>(val meta: Meta) : Result<T>()
    class Empty<out T : Any> : Result<T>()
}
