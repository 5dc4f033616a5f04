package ui.extensions

import com.lanrevan.taaalPro.data.network.model.res.UnsafeMedia
import nf.s_2
import nf.w_2

/**
 * Like UrlLoadAction, but a null media passes a null url to loader.f.
 */
class MediaUrlLoader(private val media: UnsafeMedia?) : (s_2) -> w_2 {
    override fun invoke(loader: s_2): w_2 {
        val request = loader.f(media?.url)
        request.d = true
        request.b.e = true
        request.b.f = 17
        return request
    }

}
