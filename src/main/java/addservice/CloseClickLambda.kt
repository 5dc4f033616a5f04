/*
 * One-argument-free function object that forwards a click to the view's onCloseClicked.
 */
package addservice

import kotlin.jvm.internal.Lambda

class CloseClickLambda(val fragment: AddServiceView) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.onCloseClicked.invoke()
    }
}
