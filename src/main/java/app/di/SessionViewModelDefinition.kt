/*
 * Koin definition lambda that builds ChangeNumberViewModel with a repository and a runner, both
 * resolved from the scope; parameters ignored.
 */
package app.di

import changenumber.ChangeNumberViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SessionViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    ChangeNumberViewModel(
        repository = scope.get(),
        runner = scope.get()
    )
}
