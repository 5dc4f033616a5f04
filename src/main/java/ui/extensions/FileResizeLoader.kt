package ui.extensions

import java.io.File
import nf.s_2
import nf.w_2

/**
 * File request sized to width by height through b.a.
 */
class FileResizeLoader(
    private val file: File,
    private val width: Int,
    val height: Int
) : (s_2) -> w_2 {
    override fun invoke(loader: s_2): w_2 {
        val t = loader.e(file)
        t.b.a(width, height)
        return t
    }

}
