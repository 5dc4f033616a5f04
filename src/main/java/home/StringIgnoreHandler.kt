/*
 * Singleton callback that accepts a String and does nothing with it.
 */
package home

object StringIgnoreHandler : Function1<String, Unit> {
    override fun invoke(text: String) {
    }
}
