/*
 * With playTogether cleared, this adds a mode-2 fade, a bounds transition and a mode-1 fade, in
 * that order.
 */
package app.transition;

public final class FadeSequenceSet extends TransitionSetBase {

    public FadeSequenceSet() {
        playTogether = false;
        addTransition(new FadeTransition(2));
        addTransition(new BoundsTransition());
        addTransition(new FadeTransition(1));
    }
}
