/*
 * Wraps a no-argument lambda in a class that forwards each call.
 */
package app.editprofile

class UnitActionAdapter(private val unitAction: () -> Unit) : () -> Unit {

    override operator fun invoke() = unitAction.invoke()

}
