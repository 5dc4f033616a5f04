package ui.extensions

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * Url request with the same fit and centre crop as FileLoadAction.
 */
class UrlLoadAction(private val url: String?) : (Picasso) -> RequestCreator {
    override fun invoke(loader: Picasso): RequestCreator {
        val request = loader.load(url)
        request.fit().centerCrop()
        return request
    }

}
