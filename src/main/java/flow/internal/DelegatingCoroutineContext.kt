/*
 * Wraps a coroutine context together with a throwable; reads and folds go straight to the wrapped
 * context, so cause never affects lookups.
 */
package flow.internal

import kotlin.coroutines.CoroutineContext

class DelegatingCoroutineContext(
	@JvmField val context: CoroutineContext,
	@JvmField val cause: Throwable
): CoroutineContext {

	override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
		return context.fold(initial, operation)
	}

	override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
		return context[key]
	}

	/**
	 * Like plus, returns the wrapped context's result, which drops cause.
	 */
	override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
		return context.minusKey(key)
	}

	override fun plus(other: CoroutineContext): CoroutineContext {
		return context.plus(other)
	}
}
