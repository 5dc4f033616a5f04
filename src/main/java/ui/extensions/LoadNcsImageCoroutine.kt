/*
 * Fetches a ready image resource by name from NZResourceProvider and copies it into the cache
 * directory under that same name. It then passes the file to the callback on the main thread.
 */
package ui.extensions

import androidx.appcompat.widget.AppCompatImageView
import com.lanrevan.LanrevanUtils.Resources.NZResourceProvider
import com.lanrevan.LanrevanUtils.Resources.model.Resource
import com.lanrevan.LanrevanUtils.Resources.model.ResourceTypeCheckingException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppCompatImageView.LoadNcsImageCoroutine(imageView: AppCompatImageView, resourceName: String, callback: (file: File) -> Unit) {
    val context = imageView.context
    // Any exception in the lookup or the copy yields null, so the callback is not called.
    val extractedFile = try {
        val resource = NZResourceProvider.getInstance().getResourceIfReady(resourceName, Resource.Type.Image)
        File(context.cacheDir, resourceName).also { file ->
            resource.copyTo(file)
        }
    } catch (e: Exception) {
        null
    }
    catch (e: ResourceTypeCheckingException) {
        null
    }
    if (extractedFile != null) {
        withContext(Dispatchers.Main.immediate) {
            callback(extractedFile)
        }
    }
}
