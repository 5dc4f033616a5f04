/*
 * One-argument-free function object that forwards a click to the view's laterClicked.
 */
package addservice

import kotlin.jvm.internal.Lambda

class LaterClickLambda(val fragment: AddServiceView) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.laterClicked.invoke()
    }
}
