package ui.extensions

import com.lanrevan.taaalPro.data.network.model.res.UnsafeMedia
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * Like UrlLoadAction, but a null media passes a null url to loader.load.
 */
class MediaUrlLoader(private val media: UnsafeMedia?) : (Picasso) -> RequestCreator {
    override fun invoke(loader: Picasso): RequestCreator {
        val request = loader.load(media?.url)
        request.fit().centerCrop()
        return request
    }

}
