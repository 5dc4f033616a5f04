/*
 * Fills an AnalyticsTracker with numeric-keyed properties. It adds the user id from the session
 * and the city, service, area and category lists captured at construction. It also adds the
 * filter's hideExpired and searchQuery, read at invoke time. hideExpired is compared with true, so
 * null is recorded as false.
 */
package home

import app.analytics3.AnalyticsTracker

internal class OpportunityDataBinder(
    val viewModel: HomeFragment,
    val cityIds: List<Int>, val cityNames : List<String>,
    val serviceIds: List<Int>, val areaNames: List<String>,
    val categoryIds : List<Int>, val categoryNames: List<String>
) : (AnalyticsTracker) -> Unit {
    override fun invoke(it: AnalyticsTracker) {
        it.addProperty(3, viewModel.userSession.getUserId())
        it.addProperty(12, cityIds)
        it.addProperty(13, cityNames)
        it.addProperty(14, serviceIds)
        it.addProperty(15, areaNames)
        it.addProperty(
            6,
            categoryIds
        )
        it.addProperty(7, categoryNames)
        it.addProperty(27, viewModel.filterState.hideExpired == true)
        it.addProperty(19, viewModel.filterState.searchQuery)
    }
}
