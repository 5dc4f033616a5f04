/*
 * When invoked, navigates the held fragment to the add-service action, passing two false flags and
 * a "Complete Info" label.
 */
package home

import app.navigation.GoToAddServiceAction
import app.payment.viewmodel.BaseFragment

class CompleteInfoAction(val fragment: BaseFragment): () -> Unit {
    override fun invoke() {
        fragment.navigateWithParams(GoToAddServiceAction(false, false), "Complete Info")
    }
}
