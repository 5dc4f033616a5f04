package runtime

// Gives access to the Java class behind a class reference
public interface ClassContainer {
    public val jClass: Class<*>
}
