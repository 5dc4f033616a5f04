package areas

/**
 * AreaAdapter toggles isSelected in place on each click, so both flags are mutable.
 */
data class AreaItem(
    val id: Int,
    val title: String,
    var isSelected: Boolean,
    var isClickable: Boolean = true
)
