/*
 * Declares three operations: a direct text read, a Task that yields text, and a refresh.
 */
package text.source;

import com.google.android.gms.tasks.Task;

public interface TextSource {

    String getText();

    Task<String> observeText();

    void refresh();

}
