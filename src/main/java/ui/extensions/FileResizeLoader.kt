package ui.extensions

import java.io.File
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * File request sized to width by height through resize.
 */
class FileResizeLoader(
    private val file: File,
    private val width: Int,
    val height: Int
) : (Picasso) -> RequestCreator {
    override fun invoke(loader: Picasso): RequestCreator {
        val t = loader.load(file)
        t.resize(width, height)
        return t
    }

}
