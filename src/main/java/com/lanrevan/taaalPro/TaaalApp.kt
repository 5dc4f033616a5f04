/*
 * On creation, the app installs a logging RxJava error handler, sets the style config, starts
 * Koin, and then configures OneSignal and Adjust from objects resolved out of Koin. Both lazy
 * properties resolve through getKoin(), so they may only be read after initKoin has run.
 */
package com.lanrevan.taaalPro

import analytics.AnalyticsConfig
import androidcontext.ContextModuleDeclaration
import android.util.Log
import styleconfig.StyleConfigHolder
import base.AppContextHolder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.onesignal.OneSignal
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import modules.appModule
import modules.networkModule
import modules.repositoryModule
import modules.viewModelModule
import notification.NotificationViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.logger.Level
import org.koin.dsl.module
import styleconfig.StyleConfig

class TaaalApp : AppContextHolder() {
    /**
     * PUBLICATION lets concurrent first reads each resolve, but every reader then sees the first
     * value stored.
     */
    val notificationViewModel: Lazy<NotificationViewModel> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        getKoin().get(NotificationViewModel::class, null, null)
    }
    val analyticsConfig: Lazy<AnalyticsConfig> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        getKoin().get(AnalyticsConfig::class, null, null)
    }

    override fun onCreate() {
        super.onCreate()
        // Errors that reach RxJava's global handler are logged through ExceptionLogger instead of
        // getting the default handling.
        RxJavaPlugins.setErrorHandler(Consumer(ExceptionLogger))
        StyleConfigHolder.config = StyleConfig()
        initKoin()
        val viewModel = notificationViewModel.value
        OneSignal.initWithContext(this)
        OneSignal.setNotificationOpenedHandler(viewModel.notificationHandler)
        val analytics = analyticsConfig.value
        val appToken = analytics.adjustToken
        // Adjust uses the production environment, with the token and Facebook app id taken from
        // AnalyticsConfig.
        val config = AdjustConfig(this, appToken, "production")
        config.setFbAppId(analytics.facebookAppId)
        Adjust.initSdk(config)
        Adjust.enable()
    }

    object ExceptionLogger : (Throwable) -> Unit {

        // errors are logged
        override fun invoke(error: Throwable) {
            Log.e("TaaalApp", "Unhandled reactive stream error", error)
        }
    }

    @OptIn(KoinInternalApi::class)
    fun initKoin() {
        // Runs inside the started KoinApplication: the Context module loads first, then the four
        // feature modules, each load allowing overrides.
        val declaration: KoinApplication.() -> Unit = {
            val appLevel: TaaalApp = this@TaaalApp
            val level = Level.INFO
            if (koin.logger.isAt(level)) {
                // repeated level check, result unused
                koin.logger.isAt(level)
            }
            koin.loadModules(listOf(module(moduleDeclaration = ContextModuleDeclaration(appLevel))), true)
            val modules = listOf(appModule, networkModule, repositoryModule, viewModelModule)
            if (koin.logger.isAt(level)) {
                val start = System.nanoTime()
                koin.loadModules(modules, true)
                // Nanoseconds divided by 1E6 give milliseconds as a Double, e.g. 2_500_000 ns
                // becomes 2.5 ms.
                val duration = (System.nanoTime() - start) / 1E6
                val count = koin.instanceRegistry.instances.size
                val message = "loaded $count definitions in $duration ms"
            } else {
                koin.loadModules(modules, true)
            }
        }
        // The lock makes the started check and startKoin one step for concurrent initKoin calls,
        // and a second start throws KoinAppAlreadyStartedException.
        synchronized(GlobalContext) {
            val application = KoinApplication.init()
            if (GlobalContext.getOrNull() != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            }
            GlobalContext.startKoin(application)
            application.declaration()
            // Eager instances are built only after every module has loaded.
            application.createEagerInstances()
        }
    }
}
