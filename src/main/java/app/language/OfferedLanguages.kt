package app.language

import com.lanrevan.LanrevanUtils.nz

/**
 * The languages the SDK offers, as picker rows.
 */
object OfferedLanguages {
    @JvmStatic
    fun all(): List<LanguageItem> = nz.getLangs().map { LanguageItem(it.identifier, it.name, it.rtl == true) }
}
