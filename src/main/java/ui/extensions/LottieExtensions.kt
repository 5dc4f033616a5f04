/*
 * Loads a Lottie animation from a named provider resource. On Dispatchers.IO it copies the
 * resource into the cache directory, opens it as a Sentry-instrumented stream and starts parsing.
 * On the main thread it then attaches a CompositionListener that gets the view and the stream.
 */
package ui.extensions

import android.content.Context
import com.lanrevan.LanrevanUtils.Resources.NZResourceProvider
import com.lanrevan.LanrevanUtils.Resources.model.Resource
import com.lanrevan.LanrevanUtils.Resources.model.ResourceTypeCheckingException
import com.onesignal.a2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun LottieAnimationView.loadFromJsonFile(
    context: Context,
    resourceName: String,
    cacheKey: String?,
) {
    a2.h(this).launch(Dispatchers.IO) {
        // A failed lookup or copy yields null, and the coroutine ends without touching the view.
        val extractedFile = try {
            val resource = NZResourceProvider.getInstance().getResourceIfReady(resourceName, Resource.Type.Other)
            File(context.cacheDir, resourceName).also { file ->
                resource.copyTo(file);
            }
        } catch (e: Exception) {
            null
        }
        catch (e: ResourceTypeCheckingException) {
            null
        }
        if (extractedFile != null) {
            val st = SentryFileInputStream.Factory.create(FileInputStream(extractedFile), extractedFile)
            // cacheKey lets Lottie reuse a composition it has already parsed; a null key skips
            // that cache.
            val composition = LottieCompositionFactory.fromJsonInputStream(st, cacheKey)
            withContext(Dispatchers.Main.immediate) {
                composition.addListener(CompositionListener(this@loadFromJsonFile, st))
            }
        }
    }
}
