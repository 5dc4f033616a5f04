package formatting

import java.util.Locale

/**
 * A Kuwaiti dinar amount with its three decimals and Latin digits, e.g. 12.5 gives "12.500".
 */
fun Number.formatKwd(): String = String.format(Locale.ENGLISH, "%.3f", toDouble())
