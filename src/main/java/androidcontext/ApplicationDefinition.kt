/*
 * Koin definition returning the held Context cast to Application; scope and parameters are
 * ignored, and a non-Application context throws.
 */
package androidcontext

import android.app.Application
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationDefinition(val context: Context) : (Scope, ParametersHolder) -> Application {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Application {
        return context as Application
    }
}
