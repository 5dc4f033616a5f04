package app.login

import java.io.File
import ui.loadFile
import ui.view.RoundedImageView

/**
 * Loads the logo file into the view.
 */
class LogoFileCallback(
    val logoView: RoundedImageView
) : (File) -> Unit {
    override fun invoke(file: File) {
        // Receives the file resolved for the key taaal-t-green in LoginView.
        logoView.loadFile(file)
    }
}
