/*
 * Holds the offer filter selections along with one-shot event and count streams. hasActiveFilters
 * reduces the selections to one flag, which emitState publishes inside an ApplyEvent.
 */
package app.offers.filter

import app.livedata.OneShotLiveData

class FilterState {
    var hideExpired: Boolean? = null
    var selectedCategories: List<Int> = emptyList()
    var selectedAreas: List<Int> = emptyList()
    var events: OneShotLiveData<FilterEvent> = OneShotLiveData()
    var counts: OneShotLiveData<Int> = OneShotLiveData()
    var searchQuery: String? = null
        
    /**
     * A null or empty query, a null or false hideExpired and empty lists all count as inactive,
     * and any one active criterion makes the result true.
     */
    fun hasActiveFilters(): Boolean {
        val hasQuery = searchQuery?.isNotEmpty() == true
        val isHideExpired = hideExpired == true
        val hasCategories = selectedCategories.isNotEmpty()
        val hasAreas = selectedAreas.isNotEmpty()
        return hasQuery || isHideExpired || hasCategories || hasAreas
    }
        
    sealed class FilterEvent(val enabled: Boolean) {

        class ApplyEvent(enabled: Boolean) : FilterEvent(enabled)
        class ResetEvent(enabled: Boolean) : FilterEvent(enabled)
    }

    fun emitState() {
        events.emit(FilterEvent.ApplyEvent(hasActiveFilters()))
    }
}
