/*
 * Wraps a Java class; two references are equal exactly when their Java classes are equal.
 */
package runtime

public class ClassReference(
    override val jClass: Class<*>
) : ClassContainer {
    override fun equals(other: Any?): Boolean = other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
