package flow.internal

import kotlin.coroutines.Continuation

/**
 * Reusable unit handed out by SlotAllocator. Both calls happen under the allocator's lock.
 */
internal abstract class Slot<F> {
	/**
	 * Tries to take this slot for [allocator]; returns `true` on success.
	 */
	abstract fun tryAllocate(allocator: SlotAllocator<*>): Boolean

	/**
	 * Returns the continuations to resume once this slot is freed.
	 */
	abstract fun takeContinuations(allocator: SlotAllocator<*>): Array<Continuation<Unit>?>
}
