/*
 * Koin definition lambda that builds FilterServiceViewModel with one repository resolved from the
 * scope; parameters unused.
 */
package app.di

import app.servicefilter.FilterServiceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ListViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    FilterServiceViewModel(
        repository = scope.get()
    )
}
