/*
 * Gathers static helpers for results, coroutine error handling and one-time disposable assignment.
 * It also holds a key-taking class whose constructor passes the key's public point and curve on.
 * `handleCoroutineException` prefers a handler found in the context and otherwise uses the global
 * one. `setOnce` stores a disposable only once; on a second attempt it disposes the newcomer and
 * reports through `reportMultipleSubscribe`.
 */
package runtime

import com.onesignal.v0_2
import crypto.KeyProvider
import disposables.Disposable
import errors.attachSuppressed
import exceptions.MultipleSubscribeException
import helpers.DisposableHelper
import reactive.hooks.ReactiveHooks
import java.security.interfaces.ECPublicKey
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import support.ExceptionHandler
import support.handleUncaughtException

internal open class SupportUtils(key: ECPublicKey
) : KeyProvider {

    init {
      v0_2.a(key.w, key.params.curve)
    }
  companion object{
    @JvmStatic
    fun toFailure(exception: Throwable): Result<Nothing> = Result.failure(exception)

    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
      // Invoke an exception handler from the context if present
      try {
        // A handler found in the context takes the exception and ends the call. If that handler
        // throws, the catch below runs instead.
        context[ExceptionHandler.Key]?.let {
          it.handleException(context, exception)
          return
        }
      } catch (t: Throwable) {
        // If the handler fails, report its failure together with the original exception to the global handler
        var cause = exception
        // If the handler rethrew the same exception, it is reported as is. Otherwise the handler's
        // failure wraps the original exception, which is attached as suppressed.
        if (exception !== t) {
          val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
          attachSuppressed(wrapped, exception)
          cause = wrapped
        }
        handleUncaughtException(context, cause)
        return
      }

      // No handler in the context: fall back to the global handler
      handleUncaughtException(context, exception)
    }

    @JvmStatic
    fun reportMultipleSubscribe(e: Class<out Any>) {
      val name = e.name
      ReactiveHooks.onError(
        MultipleSubscribeException(
          "It is not allowed to subscribe with a(n) "
            + name
            + " multiple times. Please create a fresh instance of "
            + name
            + " and subscribe that to the target source instead."
        )
      )
    }

    // Stores next only if nothing is set yet; otherwise disposes next and reports a second subscribe
    @JvmStatic
    fun setOnce(current: AtomicReference<Disposable?>, next: Disposable?, clazz: Class<out Any>): Boolean {
      if (next == null) {
        throw NullPointerException("next is null")
      }
      var stored: Boolean
      while (true) {
        // Either the slot is empty and `next` is stored, or the slot already holds a value. The
        // loop only repeats when the slot reads null again after a failed swap.
        if (current.compareAndSet(null, next)) {
          stored = true
          break
        }
        if (current.get() != null) {
          stored = false
          break
        }
      }
      if (!stored) {
        next.dispose()
        // A slot holding `DISPOSED` gets no report, while any other stored value triggers
        // `reportMultipleSubscribe`.
        if (current.get() !== DisposableHelper.DISPOSED) {
          reportMultipleSubscribe(clazz)
        }
        return false
      }
      return true
    }

    @JvmStatic
    fun throwOnFailure(result: Result<*>) {
        // This does nothing for a success, and a failure rethrows its stored exception.
        result.exceptionOrNull()?.let { throw it }
    }


    @JvmStatic
    fun equalsAny(`this`: String?, anotherString: Any?): Boolean {
        // Identical references, including two nulls, return true. Otherwise the receiver's
        // `equals` decides, and a null receiver compared with a non-null value returns false.
        if (`this` !== anotherString) {
            if (`this` == null) {
                return false
            }
            if (!`this`.equals(anotherString)) {
                return false
            }
        }
        return true
    }
  }

}
