package androidcontext

import android.app.Application
import android.content.Context
import com.lanrevan.taaalPro.TaaalApp
import org.koin.core.module.Module
import org.koin.dsl.binds

/**
 * Declares the application as a single definition bound to [Application] and [Context].
 */
class ContextModuleDeclaration(app: TaaalApp) : (Module) -> Unit {
    val context: Context = app

    override fun invoke(module: Module) {
        val applicationDefinition = ApplicationDefinition(context)
        // The application is registered once, as a single, and both Context and Application
        // resolve to the one app instance.
        module.single(definition = applicationDefinition) binds arrayOf(Context::class, Application::class)
    }
}
