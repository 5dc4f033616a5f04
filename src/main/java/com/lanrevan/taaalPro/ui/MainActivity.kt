/*
 * Sets up the app's single activity: onCreate configures the shared LanrevanUtils instance, shows
 * the overlay logo and turns on StrictMode logging. The lanrevanResumeActivity override installs
 * the fragment container, applies the stored push preference to OneSignal, picks a language,
 * creates Mixpanel from the current environment's token, loads typefaces, starts Sentry,
 * initializes the recaptcha client on the IO dispatcher and asks Firebase for the installation id.
 * onDestroy flushes queued Mixpanel events.
 */
package com.lanrevan.taaalPro.ui

import app.analytics3.AnalyticsTracker
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.StrictMode
import androidx.lifecycle.lifecycleScope
import com.google.firebase.installations.FirebaseInstallations
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.lanrevan.LanrevanUtils.LanrevanUtils
import com.lanrevan.LanrevanUtils.LanrevanUtilsActivity
import com.lanrevan.LanrevanUtils.LanrevanUtilsConfig
import com.lanrevan.LanrevanUtils.Resources.NZResourceFont
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.ui.extensions.findImageView
import com.onesignal.OneSignal
import ui.fragment.FragmentContainerLayout
import installations.InstallationIdListener
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import monitoring.SentryConfigurator
import notification.NotificationViewModel
import notification.SubscriptionAction
import org.koin.android.ext.android.inject
import app.secure.EnvironmentRepository
import app.secure.InitializeRecaptchaClient
import app.secure.RecaptchaManager
import app.secure.UserSession
import app.secure.ValueHolder
import app.font.DefaultTypefaces

class MainActivity : LanrevanUtilsActivity() {

    /**
     * Built on first access and then kept, so each later call to lanrevanResumeActivity sets the
     * same container view again.
     */
    private val pagerAdapter: FragmentContainerLayout by lazy {
        FragmentContainerLayout(this, supportFragmentManager)
    }

    /**
     * Each of these dependencies is resolved from Koin on first use, not when the activity is
     * constructed.
     */
    private val mixpanelHelper: AnalyticsTracker by inject()

    private val notificationViewModel: NotificationViewModel by inject()

    private val settingsRepository: ValueHolder by inject()

    private val settingsViewModel: EnvironmentRepository by inject()

    private val viewModel: RecaptchaManager by inject()

    private val configViewModel: UserSession by inject()


    /**
     * Relaunches this activity as the root of a new task, based on the component of the intent
     * that started it.
     */
    fun restartApp() {
        // in order to restart your app first you call getIntent() method
        val mStartActivity = intent
        // then you call makeRestartActivityTask() and passes intent.getComponent()
        val mPendingIntentId = Intent.makeRestartActivityTask(mStartActivity?.component)
        // then you can set flags as you want
        mPendingIntentId.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // make a call to startActivity() method and pass the flags
        startActivity(mPendingIntentId)
    }

    public override fun lanrevanResumeActivity(isFirstRun: Boolean) {
        setContentView(pagerAdapter)
        with(notificationViewModel) {
            // The preference defaults to true, so push stays on until the user has stored a
            // choice.
            val isNotificationEnable = settingsRepository.value.getBoolean("notif_enable_key", true)
            notificationState.setValue(false)
            OneSignal.promptForPushNotifications(false, SubscriptionAction(this, isNotificationEnable))
            // The preference is inverted here: a stored true gives disablePush(false).
            OneSignal.disablePush(!isNotificationEnable)
        }

        // fall back to the first available language when none is selected yet
        if (nz.getCurrentLang() == null) {
            // first() throws if getLangs() returns an empty list.
            nz.setLang(nz.getLangs().first().identifier)
        }
        val appLanguageTag = nz.getCurrentLang().identifier
        OneSignal.setLanguage(appLanguageTag, null)

        with(mixpanelHelper) {
            // With no environment or no token, the current mixpanel value is kept, and the
            // null-safe calls below skip it if it is null.
            val mixPanelToken = userInfo.getCurrentEnv()?.mixPanelToken
            if (mixPanelToken != null) {
                mixpanel = MixpanelAPI.getInstance(context, mixPanelToken, false)
            }
            mixpanel?.setEnableLogging(false)
            identifyUser()
        }

        // If a font lookup throws or returns null, the platform default is used, and DEFAULT_BOLD
        // is used for the bold face.
        DefaultTypefaces.regular = (try {
            NZResourceFont.getTypefaceFromResourceIfReady("Vazirmatn-Regular")
        } catch (e: Exception) {
            null
        }) ?: Typeface.DEFAULT
        DefaultTypefaces.semiBold = (try {
            NZResourceFont.getTypefaceFromResourceIfReady("Vazirmatn-Semibold")
        } catch (e: Exception) {
            null
        }) ?: Typeface.DEFAULT
        DefaultTypefaces.bold = (try {
            NZResourceFont.getTypefaceFromResourceIfReady("Vazirmatn-Bold")
        } catch (e: Exception) {
            null
        }) ?: Typeface.DEFAULT_BOLD

        SentryAndroid.init(this, AndroidLogger(), SentryConfigurator(this))

        lifecycleScope.launch {
            val recaptchaManager = viewModel
            // Recaptcha setup runs on the IO dispatcher inside lifecycleScope, so it is cancelled
            // if the activity is destroyed first.
            withContext(Dispatchers.IO, InitializeRecaptchaClient(recaptchaManager))
        }

        // The id arrives asynchronously, and only on success; on failure no listener is called.
        FirebaseInstallations.getInstance().id.addOnSuccessListener(InstallationIdListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val instance = LanrevanUtils.getInstance()
        // The check and the configuration both run under a lock on the singleton, so only one
        // config is applied even if two callers race.
        synchronized(instance) {
            if (!LanrevanUtils.getInstance().isConfigured) {
                val config = LanrevanUtilsConfig(true, false, "YOUR_APPLICATION_ID", "1.0.12", 7045)
                LanrevanUtils.getInstance().withConfig(config)
            }
        }

        // Configuration happens first, so the base activity's onCreate always sees a configured
        // instance.
        super.onCreate(savedInstanceState)

        // If there is no overlay or no image view, no logo is set.
        overlayView?.findImageView()?.setImageResource(R.drawable.lanrevan_logo)

        // These policies only log violations, such as disk or network access on the main thread;
        // they don't crash the app.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build(),
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build(),
        )
    }

    override fun onDestroy() {
        // Sends any queued events before teardown; this is skipped if no Mixpanel instance was
        // ever created.
        mixpanelHelper.mixpanel?.flush()
        super.onDestroy()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
