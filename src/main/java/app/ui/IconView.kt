/*
 * Icon frame backed by NZResourceIcon: set shows the view and loads a named icon, or hides the
 * whole view when given null, and setColor tints the fill. ResourceIcon changes how a loaded
 * resource becomes an image, copying its bytes on the IO dispatcher and then handing them to
 * setIcon.
 */
package app.ui

import android.content.Context
import com.lanrevan.LanrevanUtils.Resources.NZResourceIcon
import com.lanrevan.LanrevanUtils.Resources.model.Resource
import com.onesignal.a2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import ui.view.IconFrame
import views.hide
import views.showWithFade

class IconView(context: Context, isForward: Boolean) :
    IconFrame<NZResourceIcon>(context, ResourceIcon(context), isForward) {

    override fun setColor(color: Int) {
        (iconHolderView as NZResourceIcon).setFillColor(color)
    }

    override fun set(input: String?) {
        if (input != null) {
            showWithFade(true)
            (iconHolderView as NZResourceIcon).setIcon(input)
        } else hide()
    }

    class ResourceIcon(context: Context) : NZResourceIcon(context) {
        // Reads the resource off the main thread, then sets the icon on the main thread
        override fun renderResource(resource: Resource?) {
            a2.h(this).launch(Dispatchers.IO) {
                // A null resource or a null file read ends the job without changing the current
                // icon.
                if (resource == null) return@launch
                val bytes = resource.readFile() ?: return@launch

                ByteArrayInputStream(bytes).use { input ->
                    val output = ByteArrayOutputStream(Math.max(8192, input.available()))
                    val buffer = ByteArray(8192)
                    var bytesRead = input.read(buffer)
                    // read returns -1 at the end of the stream, so the loop copies chunks of up to
                    // 8192 bytes until that point.
                    while (bytesRead >= 0) {
                        output.write(buffer, 0, bytesRead)
                        bytesRead = input.read(buffer)
                    }
                    val byteArray = output.toByteArray()

                    withContext(Dispatchers.Main.immediate) {
                        setIcon(byteArray)
                    }
                }
            }
        }
    }


}
