/*
 * Loads a File through Picasso with no further request settings, so it can be passed as
 * LoadImageCoroutine's loader.
 */
package ui.extensions

import java.io.File
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

class FileRequestLoader(private val file: File) : (Picasso) -> RequestCreator {
    override fun invoke(loader: Picasso): RequestCreator {
        return loader.load(file)
    }

}
