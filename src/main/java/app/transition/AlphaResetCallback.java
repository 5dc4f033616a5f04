/*
 * Resets a view's transition alpha to 1.0 through the shared ViewUtilsHolder implementation, then
 * removes itself from the visitor that invoked it.
 */
package app.transition;

import android.view.View;

public final class AlphaResetCallback extends TransitionCallback {

    public final View view;

    public AlphaResetCallback(View view) {
        this.view = view;
    }

    @Override
    public final void accept(TransitionVisitor act) {
        ViewTransitionBase transitionImpl = ViewUtilsHolder.impl;
        transitionImpl.setTransitionAlpha(view, 1.0f);
        transitionImpl.getClass();
        act.removeCallback(this);
    }
}
