package flow.internal

import app.support.ScopedJob
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Compares one element of the emission context with the collector's collect context and
 * returns the updated count. For the [Job] element it also checks that the emitting job
 * is a child of the collecting job and throws otherwise.
 */
@OptIn(InternalCoroutinesApi::class)
internal class ContextInvariantCheck(private val collector: CheckedFlowCollector<*>) :
    (Int, CoroutineContext.Element) -> Int {
    /**
     * Works as a fold step over the emission context. Int.MIN_VALUE pushes the total far below any
     * real element count.
     */
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key // the key of this element
        val ctxElement =
            collector.collectContext[key] // ctxElement is what the collect context holds under that key
        // Job is its own key, so identity identifies the job element.
        if (key === Job) {
            val ctxJob = ctxElement as Job?
            var job: Job? = element as Job
            while (true) {
                // roll up through scoped jobs until the collecting job is reached
                if (job == null) break
                if (job === ctxJob) break // rolled up all the way
                // The climb passes only through ScopedJob. Any other job must itself be ctxJob.
                if (job !is ScopedJob) break // some other kind of job
                job = job.parentHandle()?.parent // keep rolling up
            }
            // This also passes when neither context has a Job.
            if (job !== ctxJob) {
                throw IllegalStateException(
                    "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $job, expected child of $ctxJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
            }
            // The Job is counted only when the collect context holds one.
            return if (ctxJob != null) count + 1 else count
        }
        // Identity comparison: an equal but distinct element still counts as different.
        return if (element !== ctxElement) {
            // a different element under the same key
            Int.MIN_VALUE
        } else {
            count + 1
        }
    }
}
