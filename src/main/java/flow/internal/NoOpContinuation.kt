/*
 * A continuation with an empty context that ignores whatever result or exception resumes it.
 */
package flow.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal object NoOpContinuation : Continuation<Any> {
	override val context: CoroutineContext
		get() = EmptyCoroutineContext

	override fun resumeWith(result: Result<Any>) {}
}
