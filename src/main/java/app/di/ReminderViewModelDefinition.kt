/*
 * Koin definition lambda that builds DeleteAccountViewModel with one repository resolved from the
 * scope; parameters unused.
 */
package app.di

import deleteaccount.DeleteAccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ReminderViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    DeleteAccountViewModel(
        repository = scope.get()
    )
}
