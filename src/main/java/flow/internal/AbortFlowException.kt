/*
 * A cancellation exception that holds the collector being aborted and records no stack trace.
 */
package flow.internal

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

internal class AbortFlowException(@Transient @JvmField val flow: FlowCollector<*>) : CancellationException("Flow was aborted, no more elements needed") {
	/**
	 * Skips capturing frames entirely.
	 */
	override fun fillInStackTrace(): Throwable {
		stackTrace = emptyArray()
		return this
	}
}
