/*
 * One queued analytics property: key names the JSON field, value fills it.
 */
package app.analytics3

data class PropertyEntry(
    val value: Any?,
    val key: String
) {
    override fun toString(): String = "MixPanelModel(key=$key, value=$value)"

    override fun hashCode(): Int = key.hashCode() * 31 + (value?.hashCode() ?: 0)
}
