/*
 * Passes each new query string straight to the services list's filter.
 */
package addservice

import kotlin.jvm.internal.Lambda

class QueryChangedLambda(val fragment: AddServiceView) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(p1: String) {
        fragment.servicesList.filter(p1)
    }
}
