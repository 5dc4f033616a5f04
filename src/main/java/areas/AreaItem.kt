package areas

/**
 * AreaAdapter toggles isSelected in place on each click, so both flags are mutable.
 */
data class AreaItem(
    val id: Int,
    val title: String,
    var isSelected: Boolean,
    var isClickable: Boolean = true
) {
    /** [id], as the area lists read it. */
    val areaId: Int get() = id

    /** [isSelected], as the area lists read and write it. */
    var selected: Boolean
        get() = isSelected
        @JvmName("setSelectedFlag")
        set(value) {
            isSelected = value
        }
}
