package flow.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * A suspend function takes its Continuation as a trailing parameter, which is what lets this cast
 * hold at runtime.
 */
@Suppress("UNCHECKED_CAST")
internal object FlowEmitters {
	// The suspending emit taken as a plain three-argument function
	val EMIT_FUNCTION: Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> =
		FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>

}
