/*
 * Sends an area update built from two id lists and, when it succeeds, rebuilds the list of areas
 * from the view model's cities. The request is started with async in the caller's scope. vm.run is
 * then given the deferred, areasResult and a block that filters the areas and posts them to
 * selectedAreasResult.
 */
package app.addarea

import com.lanrevan.taaalPro.data.network.model.req.UpdateListReq
import com.lanrevan.taaalPro.data.network.model.res.Area
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class UpdateAreasCoroutine(
    private val vm: AddAreaViewModel,
    private val ids: List<Int>,
    private val selectedAreaIds: List<Int>
) {
    suspend fun run(
        coroutineScope: CoroutineScope
    ) {
        val result = coroutineScope.async {
            // toMutableList gives the request its own copies of both id lists.
            vm.repository.fetch(vm.repository.api.run { updateList(UpdateListReq(ids.toMutableList(), selectedAreaIds.toMutableList())) })
        }
        vm.run(vm.areasResult, result) {
            // On failure selectedAreasResult is left untouched and keeps its previous value.
            if (it.successful) {
                val mutableAreas = mutableListOf<Area>()
                vm.cities.forEach { city ->
                    city.areas?.forEach { area ->
                        // Keep areas listed in ids, plus selected ones not listed in selectedAreaIds
                        if (ids.contains(area.id) || (area.isSelected && !selectedAreaIds.contains(area.id))) {
                            // Example: with ids [3] and selectedAreaIds [5], area 3 is kept, a
                            // selected area 5 is dropped, a selected area 7 is kept and an
                            // unselected area 9 is dropped. Each kept area is copied with its city
                            // attached.
                            mutableAreas.add(
                                Area(
                                    area.id,
                                    area.name,
                                    city,
                                    area.isSelected
                                )
                            )
                        }
                    }
                }
                vm.selectedAreasResult.value = mutableAreas
            }
        }
    }
}
