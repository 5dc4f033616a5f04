package extensions

/** The first six-digit code in this text, or null when there is none. */
fun String.findSixDigitCode(): String? = Regex("(?<!\\d)\\d{6}(?!\\d)").find(this)?.value
