package androidcontext

import android.app.Application
import android.content.Context
import di.InjectionScope
import di.ParameterSet

class ApplicationDefinition(val context: Context) : (InjectionScope, ParameterSet) -> Application {
    override fun invoke(scope: InjectionScope, parameters: ParameterSet): Application {
        // The context passed in must be an Application, or this cast throws.
        return context as Application
    }
}
