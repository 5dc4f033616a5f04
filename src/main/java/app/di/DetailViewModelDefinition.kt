/*
 * Koin definition lambda that builds CheckoutDetailViewModel with one repository resolved from the
 * scope; parameters unused.
 */
package app.di

import app.checkout2.CheckoutDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val DetailViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    CheckoutDetailViewModel(
        repository = scope.get()
    )
}
