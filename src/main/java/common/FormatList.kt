package common

/** Ids as the backend's list parameter: comma separated, e.g. "1,4". */
fun List<Int>.formatList(): String = joinToString(",")
