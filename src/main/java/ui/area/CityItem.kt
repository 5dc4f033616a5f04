/*
 * Holds one city's areas and tracks which are selected, keeping AreaItem.selected flags and
 * selectedSubList in step through select, deselect and selectAll. The entry with areaId -1 stands
 * for all areas: isAllSelected ignores it, and deselect unselects it. removedServices records
 * previously selected areas that were deselected, keyed and valued by areaId.
 */
package ui.area

import areas.AreaItem

data class CityItem(
    val id: Int,
    val title: String,
    var subList: List<AreaItem>,
    var selectedSubList: ArrayList<AreaItem>,
    val alreadySelectedItems: List<AreaItem>,
    val removedServices: HashMap<Int, Int>,
    var isExpand: Boolean
) {
    fun select(item: AreaItem):Boolean{
        item.selected = true
        selectedSubList.add(item)
        removedServices.remove(item.areaId)
        // Returns whether the city is now fully selected, so callers can switch to selectAll.
        return isAllSelected()
    }

    /**
     * Example: with A and B selected out of three areas the result is "A, B"; with none selected
     * it is empty.
     */
    fun getSelectedNamesText(all:String): String {
        if (isAllSelected()){
            return all
        }else {
            var ids = ""
            selectedSubList.forEachIndexed { index , item ->
                ids += if (index!=selectedSubList.size-1) "${item.title}, " else item.title
            }
            return ids
        }
    }

    /**
     * Also true for an empty subList.
     */
    fun isAllSelected():Boolean{
        subList.forEach {
            if (
                !it.selected
                && it.areaId != -1
            ){
                return false
            }
        }
        return true
    }

    fun deselect(item: AreaItem){
        item.selected = false
        selectedSubList.remove(item)
        // the "all areas" entry (id -1) is no longer selected either
        selectedSubList.firstOrNull { it.areaId == -1 }
            ?.apply {
                selected = false
                selectedSubList.remove(this)
            }
        // areas that were selected before are recorded as removed
        if (item.areaId != -1){
            alreadySelectedItems.firstOrNull { it.areaId == item.areaId }
                ?.apply {
                    removedServices[item.areaId] = item.areaId
                }
        }
    }

    fun selectAll(){
        // Clearing first stops select from adding entries twice.
        selectedSubList.clear()
        subList.forEach {
            select(it)
        }
    }
}
