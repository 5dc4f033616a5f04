/*
 * Pairs a numeric id with a display name and passes the name to SelectableItemView.ItemData.
 * Equality and hashing use both id and name, so two units match only when both agree.
 */
package placeBid

import app.ui.SelectableItemView

class MeasurementUnit(val id: Int, val name: String) :
    SelectableItemView.ItemData(name) {
    override fun toString(): String {
        return "MeasurementUnit(id=$id, name=$name)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MeasurementUnit

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        return result
    }
}
