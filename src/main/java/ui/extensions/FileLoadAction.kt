package ui.extensions

import java.io.File
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * File counterpart of UrlLoadAction; applies identical request settings (fit, centre crop) before returning.
 */
class FileLoadAction(private val file: File) : (Picasso) -> RequestCreator {
    override fun invoke(loader: Picasso): RequestCreator {
        val request = loader.load(file)
        request.fit().centerCrop()
        return request
    }

}
