/*
 * Asks createViewModel's result to fetch opportunities for the fragment's current homeRequest.
 */
package home

class ClearFilterAction(val f: HomeFragment) : () -> Unit {
    override fun invoke() {
        f.createViewModel()
            .getOpportunities(f.homeRequest)
    }
}
