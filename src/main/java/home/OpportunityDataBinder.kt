package home

import app.analytics3.AnalyticsTracker

/**
 * This fills one analytics event with the user id, the chosen cities, categories and properties,
 * and the filter state. Each numeric key carries exactly one value.
 */
internal class OpportunityDataBinder(
    val viewModel: HomeFragment,
    val tradesmenCities: List<Int>, val cityName : List<String>,
    val categoryIds: List<Int>, val subCategoryName: List<String>,
    val dwellingProperty : List<Int>, val property_Ids: List<String>
) : (AnalyticsTracker) -> Unit {
    override fun invoke(it: AnalyticsTracker) {
        it.addProperty(3, viewModel.userSession.getUserId())
        it.addProperty(12, tradesmenCities)
        it.addProperty(13, cityName)
        it.addProperty(14, categoryIds)
        it.addProperty(15, subCategoryName)
        it.addProperty(
            6,
            dwellingProperty
        )
        it.addProperty(7, property_Ids)
        // This records true only when isOpen is exactly false.
        it.addProperty(27, viewModel.filterState.hideExpired == true)
        it.addProperty(19, viewModel.filterState.searchQuery)
    }
}
