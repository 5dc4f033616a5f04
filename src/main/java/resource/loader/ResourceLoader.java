/*
 * Loads resources by name from the classpath for MetadataLoader users, logging a warning when one
 * is missing.
 */
package resource.loader;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.i18n.phonenumbers.MetadataLoader;

public final class ResourceLoader implements MetadataLoader {

    public static final Logger logger = Logger.getLogger(ResourceLoader.class.getName());

    @Override
    public InputStream loadMetadata(String resourceName) {
        // Class.getResourceAsStream resolves names without a leading slash against this class's
        // package, and names with one from the classpath root.
        InputStream resourceStream = ResourceLoader.class.getResourceAsStream(resourceName);
        if (resourceStream == null) {
            logger.log(Level.WARNING, String.format("File %s not found", resourceName));
        }
        // Null is returned after the warning, so callers must handle a missing resource.
        return resourceStream;
    }
}
