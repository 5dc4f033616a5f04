/*
 * Koin definition lambda that builds ProfileViewModel from two repositories resolved from the
 * scope, ignoring its parameters.
 */
package app.di

import app.profile.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AuthViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    ProfileViewModel(
        userRepository = scope.get(),
        paymentRepository = scope.get()
    )
}
