/*
 * Animates a view's transition alpha between two values for a visibility transition.
 * createAnimator first sets the start alpha on the view. It then builds an ObjectAnimator on
 * ViewUtilsHolder.alphaProperty and attaches a FadeAnimatorListener. It also registers an
 * AlphaResetCallback, so the alpha returns to 1.0 through the transition's callback path as well.
 * captureStartValues records the current transition alpha under a fade-specific key.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.HashMap;
import java.util.WeakHashMap;

import viewcompat.ViewRecord;
import viewcompat.ViewSupport;

public final class FadeTransition extends VisibilityBase {

    /**
     * On start, switches an attached view that has no layer to a hardware layer. On end, restores
     * layer type 0, but only when this listener made the switch itself.
     */
    public static final class FadeAnimatorListener extends AnimatorListenerAdapter {
        public final View view;

        public boolean layerChanged = false;

        public FadeAnimatorListener(View view) {
            this.view = view;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            ViewTransitionBase transitionImpl = ViewUtilsHolder.impl;
            transitionImpl.setTransitionAlpha(view, 1.0f);
            if (layerChanged) {
                view.setLayerType(0, null);
            }
        }

        @Override
        public final void onAnimationStart(Animator animation) {
            View view = this.view;
            WeakHashMap<View, ViewRecord> weakHashMap = ViewSupport.records;
            boolean isAttachedToWindow = ViewSupport.Attachment.isAttachedToWindow(view);
            if (isAttachedToWindow) {
                if (this.view.getLayerType() == 0) {
                    layerChanged = true;
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    public FadeTransition() {
    }

    public FadeTransition(int mode) {
        // Masking with 3 keeps only the two low bits, so 0, 1, 2 and 3 pass, while 4 masks to 0
        // and throws.
        if ((mode & 3) == mode) {
            visibilityMode = mode;
        } else {
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        }
    }

    public final ObjectAnimator createAnimator(View view, float startAlpha, float endAlpha) {
        // Equal alphas need no animation, so null is returned and no listener or callback is
        // attached.
        if (startAlpha == endAlpha) {
            return null;
        }

        ViewUtilsHolder.impl.setTransitionAlpha(view, startAlpha);
        ObjectAnimator anim = ObjectAnimator.ofFloat(
                view,
                ViewUtilsHolder.alphaProperty,
                new float[] { endAlpha }
        );
        FadeAnimatorListener listener = new FadeAnimatorListener(view);
        anim.addListener(listener);

        TransitionCallback callback = new AlphaResetCallback(view);
        addCallback(callback);

        return anim;
    }

    private static final String PROPNAME_TRANSITION_ALPHA =
            "android:fade:transitionAlpha";

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
        HashMap hashMap = transitionValues.values;
        View view = transitionValues.view;

        hashMap.put(
                PROPNAME_TRANSITION_ALPHA,
                ViewUtilsHolder.impl.getTransitionAlpha(view)
        );
    }
}
