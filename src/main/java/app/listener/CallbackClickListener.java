package app.listener;

import android.view.View;

import app.functions.a_2;

public final class CallbackClickListener implements View.OnClickListener {
    public final a_2 callback;

    public CallbackClickListener(a_2 lambda) {
        this.callback = lambda;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not passed on to the callback.
        callback.j();
    }
}
