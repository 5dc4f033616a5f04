package app.login

import java.io.File
import ui.loadFile

/**
 * Loads the typeface file into the view.
 */
class TypefaceFileCallback(
    val view: LoginView
) : (File) -> Unit {
    override fun invoke(file: File) {
        // Receives the file resolved for the key Typeface in LoginView.
        view.typefaceView.loadFile(file)
    }
}
