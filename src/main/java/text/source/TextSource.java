package text.source;

import async.ValueStream;

/**
 * Text can be read directly, observed as a ValueStream of strings, or refreshed.
 */
public interface TextSource {

    String getText();

    ValueStream<String> observeText();

    void refresh();

}
