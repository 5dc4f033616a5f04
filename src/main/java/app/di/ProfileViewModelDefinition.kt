/*
 * Koin definition lambda that builds EditProfileViewModel, resolving its user and media
 * repositories from the scope; parameters ignored.
 */
package app.di

import app.editprofile.EditProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ProfileViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    EditProfileViewModel(
        userRepository = scope.get(),
        mediaRepository = scope.get()
    )
}
