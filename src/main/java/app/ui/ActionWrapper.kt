/*
 * Adapts a ChangeNumberClick into a plain no-argument callback that forwards each invoke.
 */
package app.ui

import app.editprofile.ChangeNumberClick

class ActionWrapper(action: ChangeNumberClick) : () -> Unit {
    val action: () -> Unit = action

    override fun invoke() {
        this.action.invoke() 
    }
}
