/*
 * Koin definition lambda that builds AreaFilterViewModel with one repository resolved from the
 * scope; parameters unused.
 */
package app.di

import filter.area.AreaFilterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CounterViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    AreaFilterViewModel(
        repository = scope.get()
    )
}
