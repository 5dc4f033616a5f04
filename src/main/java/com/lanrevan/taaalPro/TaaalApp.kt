package com.lanrevan.taaalPro

import analytics.AnalyticsConfig
import androidcontext.ContextModuleDeclaration
import androidx.activity.o_2
import base.AppContextHolder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.onesignal.t3_2
import di.AlreadyStartedException
import di.ComponentInjection
import di.GlobalInjector
import di.InjectorApplication
import di.LogLevel
import di.Modules
import modules.appModule
import modules.networkModule
import modules.repositoryModule
import modules.viewModelModule
import notifications.NotificationViewModel
import reactive.ErrorConsumer
import reactive.hooks.ReactiveHooks
import styleconfig.StyleConfig
import util.LazyFactory

class TaaalApp : AppContextHolder() {
    /**
     * Resolved through the injector on first access, so it must not be read before initKoin has
     * run.
     */
    val notificationViewModel: Lazy<NotificationViewModel> = LazyFactory.create(1) {
        ComponentInjection.injector(this).resolve(null, NotificationViewModel::class, null)
    }
    val analyticsConfig: Lazy<AnalyticsConfig> = LazyFactory.create(1) {
        ComponentInjection.injector(this).resolve(null, AnalyticsConfig::class, null)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so errors raised during the rest of onCreate go to ExceptionLogger.
        ReactiveHooks.errorHandler = ErrorConsumer(ExceptionLogger)
        o_2.c = StyleConfig()
        // Must run before the lazy values below are read, because they resolve through the
        // injector.
        initKoin()
        val viewModel = notificationViewModel.value
        t3_2.z(this)
        t3_2.Q(viewModel.notificationHandler)
        val analytics = analyticsConfig.value
        val appToken = analytics.adjustToken
        // The attribution SDK is configured with the token from AnalyticsConfig, in the production
        // environment.
        val config = AdjustConfig(this, appToken, "production")
        config.setFbAppId(analytics.facebookAppId)
        Adjust.initSdk(config)
        Adjust.enable()
    }

    object ExceptionLogger : (Throwable) -> Unit {

        // errors are ignored
        override fun invoke(error: Throwable) {
        }
    }

    fun initKoin() {
        val declaration: InjectorApplication.() -> Unit = {
            val appLevel: TaaalApp = this@TaaalApp
            val level = LogLevel.INFO
            if (injector.logger.isAt(level)) {
                // repeated level check, result unused
                injector.logger.isAt(level)
            }
            injector.loadModules(listOf(Modules.module(ContextModuleDeclaration(appLevel))), true)
            val modules = listOf(appModule, networkModule, repositoryModule, viewModelModule)
            if (injector.logger.isAt(level)) {
                val start = System.nanoTime()
                injector.loadModules(modules, allowOverride)
                // Converts nanoseconds to milliseconds. For example, 2,500,000 ns / 1E6 = 2.5 ms.
                val duration = (System.nanoTime() - start) / 1E6
                val count = injector.instanceRegistry.instances.size
                val message = "loaded $count definitions in $duration ms"
            } else {
                injector.loadModules(modules, allowOverride)
            }
        }
        synchronized(GlobalInjector.lock) {
            val application = InjectorApplication()
            // Starting a second time while an injector is registered throws
            // AlreadyStartedException. The lock stops two starts from racing each other.
            if (GlobalInjector.current != null) {
                throw AlreadyStartedException()
            }
            // Registered as current before the modules load and before eager instances are
            // created.
            GlobalInjector.current = application.injector
            application.declaration()
            // Eager instances are built only after every module has loaded, so their dependencies
            // are already registered.
            application.createEagerInstances()
        }
    }
}
