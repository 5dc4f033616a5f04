/*
 * Mutable delete-flow handler slots, each defaulting to a no-op lambda.
 */
package deleteaccount

class DeleteCallbacks() {
    var onDismiss: () -> Unit = {}
    var onPageOne: () -> Unit = {}
    var onPageTwo: () -> Unit = {}
    var onReasonSelected: (String) -> Unit = {}
}
