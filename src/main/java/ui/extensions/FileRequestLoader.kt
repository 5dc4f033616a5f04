package ui.extensions

import java.io.File
import nf.s_2
import nf.w_2

/**
 * Plain file request, without the settings FileLoadAction applies.
 */
class FileRequestLoader(private val file: File) : (s_2) -> w_2 {
    override fun invoke(loader: s_2): w_2 {
        return loader.e(file)
    }

}
