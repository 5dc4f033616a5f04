package ui.extensions

import nf.s_2
import nf.w_2

/**
 * Url request with the same d, b.e and b.f settings as FileLoadAction.
 */
class UrlLoadAction(private val url: String) : (s_2) -> w_2 {
    override fun invoke(loader: s_2): w_2 {
        val request = loader.f(url)
        request.d = true
        request.b.e = true
        request.b.f = 17
        return request
    }

}
