package com.google.android.gms.measurement.internal

import app.language.LanguageItem
import com.lanrevan.LanrevanUtils.nz

/**
 * The languages the SDK offers, as picker rows.
 */
object c2_2 {
    @JvmStatic
    fun b(): List<LanguageItem> = nz.getLangs().map { LanguageItem(it.identifier, it.name, it.rtl == true) }
}
