package monitoring

import android.content.Context
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

/**
 * No DSN is given for this app, so the SDK starts with reporting off.
 */
class SentryConfigurator(private val context: Context) : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    override fun configure(options: SentryAndroidOptions) {
        options.dsn = ""
    }
}
