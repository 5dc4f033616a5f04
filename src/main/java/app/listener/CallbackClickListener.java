/*
 * Adapts a Kotlin no-argument function to View.OnClickListener, so each click invokes the callback
 * and ignores the clicked view.
 */
package app.listener;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    public final Function0<Unit> callback;

    public CallbackClickListener(Function0<Unit> lambda) {
        this.callback = lambda;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke();
    }
}
