/*
 * One-argument-free function object that forwards a click to the view's onBackClicked.
 */
package addservice

import kotlin.jvm.internal.Lambda

class BackClickLambda(val fragment: AddServiceView) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.onBackClicked.invoke()
    }

}
