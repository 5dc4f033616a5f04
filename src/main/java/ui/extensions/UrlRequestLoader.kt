package ui.extensions

import nf.s_2
import nf.w_2

/**
 * Plain url request, without the settings UrlLoadAction applies.
 */
class UrlRequestLoader(private val url: String) : (s_2) -> w_2 {
    override fun invoke(loader: s_2): w_2 {
        return loader.f(url)
    }

}
