package launch

import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanrevan.taaalPro.ui.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: a fresh install of the app from MainActivity against the stand-ins.
 * It saves a PNG of the screen it reaches and the texts shown on it in target/start (or the folder
 * named by -Dstart.out). Not a test: it runs only when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @After
    fun stop() = AppDriver.finish()

    @Test
    fun start() {
        AppDriver.freshInstall()
        val activity: MainActivity = AppDriver.launch().get()
        AppDriver.waitFor("the first screen") { AppDriver.screen(activity)?.view != null }
        // The splash routes on its own once its animation ends.
        AppDriver.waitFor("the screen after the splash", 5_000) {
            AppDriver.screen(activity)?.javaClass?.simpleName != "SplashFragment"
        }
        AppDriver.settle()
        val root = activity.window.decorView
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = AppDriver.texts(root)
        File(out, "screen.txt").writeText(texts.joinToString("\n") + "\n")
        println("Reached ${AppDriver.screen(activity)?.javaClass?.simpleName}: ${File(out, "screen.png")}")
        texts.forEach { println("  $it") }
    }
}
