/*
 * Acts as a factory for empty TreeSets and as a success handler returning
 * ValueStreams.completed(true) for any value, null included.
 */
package flow.internal

import app.factory.ObjectFactory
import app.support.NamedMarker
import app.tasks.SuccessHandler
import app.tasks.ValueStream
import app.tasks.ValueStreams
import java.util.TreeSet

class SetSupplier : SuccessHandler<Void, Boolean>, ObjectFactory {

	companion object {
		@JvmField val NULL_SYMBOL = NamedMarker("NULL")
	}

	override fun create(): Any = TreeSet<Any>()

	override fun onSuccess(value: Void?): ValueStream<Boolean> {
		return ValueStreams.completed(true)
	}

}
