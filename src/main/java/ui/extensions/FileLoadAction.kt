package ui.extensions

import java.io.File
import nf.s_2
import nf.w_2

/**
 * File counterpart of UrlLoadAction; applies identical request settings before returning.
 */
class FileLoadAction(private val file: File) : (s_2) -> w_2 {
    override fun invoke(loader: s_2): w_2 {
        val request = loader.e(file)
        request.d = true
        request.b.e = true
        request.b.f = 17
        return request
    }

}
