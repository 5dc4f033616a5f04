package flow.internal

import kotlin.coroutines.resume

internal abstract class SlotAllocator<S : Slot<*>> {
	@JvmField
	var size = 0 // number of allocated slots

	@JvmField
	var slots: Array<S?>? = null // the array of slots, created lazily

	@JvmField
	var cursor = 0 // index where to start allocation from next time

	abstract fun createSlot(): S

	abstract fun createSlotArray(): Array<S?>

	/**
	 * The allocator's monitor guards size, slots and cursor.
	 */
	fun allocate(): S {
		return synchronized(this) {
			// Create the array on first use and double it once every slot is taken
			val current = slots
			val curSlots: Array<S?> = when {
				current == null -> createSlotArray().also { slots = it }
				// The array grows only when every slot is counted as taken: 4 of 4 gives 8. New
				// entries are null and get created on demand.
				size >= current.size -> current.copyOf(2 * current.size).also { slots = it }
				else -> current
			}
			// The search wraps to index 0 and starts from just after the last slot handed out.
			var index = cursor // search from current index, wrapping around to the start
			var candidate: S
			do {
				candidate = curSlots[index] ?: createSlot().also { curSlots[index] = it }
				index++
				if (index >= curSlots.size) {
					index = 0
				}
			} while (!candidate.tryAllocate(this))
			cursor = index
			size++
			candidate
		}
	}

	fun free(slot: S) {
		// Release the slot
		val continuations = synchronized(this) {
			// Once the last slot is freed, the next search starts from 0 again.
			if (--size == 0) {
				cursor = 0
			}
			slot.takeContinuations(this)
		}
		// Outside of synchronized block
		for (continuation in continuations) {
			continuation?.resume(Unit)
		}
	}
}
