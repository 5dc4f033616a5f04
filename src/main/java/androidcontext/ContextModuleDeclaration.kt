package androidcontext

import android.app.Application
import android.content.Context
import com.lanrevan.taaalPro.TaaalApp
import di.Definition
import di.DefinitionFactories
import di.InjectionModule
import di.Keys
import di.ScopeRegistry
import kotlin.reflect.KClass

/**
 * Declares the application as a single definition bound to [Application] and [Context].
 */
class ContextModuleDeclaration(app: TaaalApp) : (InjectionModule) -> Unit {
    val context: Context = app

    override fun invoke(module: InjectionModule) {
        val applicationDefinition = ApplicationDefinition(context)
        val rootQualifier = ScopeRegistry.rootQualifier
        val definition = Definition(rootQualifier, Application::class, applicationDefinition, 1)
        // The application is registered once, as a single. It is also queued for eager creation
        // when the module is created at start.
        val factory = DefinitionFactories.createSingle(definition, module)
        if (module.createdAtStart) {
            (module.eagerInstances as HashSet<Any?>).add(factory)
        }
        val types = arrayOf<KClass<*>>(Context::class, Application::class)
        val secondaryTypes = definition.secondaryTypes
        // Keeps any existing secondary types and adds Context and Application. The list is sized
        // for exactly those two extra entries.
        val list = ArrayList<KClass<*>>(secondaryTypes.size + 2)
        list.addAll(secondaryTypes)
        list.addAll(types.asList())
        definition.secondaryTypes = list
        // Each type gets its own mapping to the same factory, so Context and Application both
        // resolve to the one app instance.
        for (type in types) {
            val factoryDefinition = factory.definition
            val mapping = Keys.indexKey(type, factoryDefinition.qualifier, factoryDefinition.scopeQualifier)
            module.mappings.put(mapping, factory)
        }
    }
}
