/*
 * Default no-argument callback whose invoke does nothing at all.
 */
package home

object NoOpAction :()->Unit{
    override fun invoke() {
        
    }

}
