/*
 * Plain Picasso request for a non-null url, with no fit, crop or resize applied.
 */
package ui.extensions

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

class UrlRequestLoader(private val url: String) : (Picasso) -> RequestCreator {
    override fun invoke(loader: Picasso): RequestCreator {
        return loader.load(url)
    }

}
