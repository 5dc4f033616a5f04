/*
 * Pairs the Context that will host the update dialog with the parsed UpdateModel; an empty
 * ComponentInput leaves the model null, and CheckUpdates then shows no dialog.
 */
package com.lanrevan.LanrevanUtils.CheckUpdates;

import android.content.Context;

import utils.ComponentInput;

public class DialogPresentationContext {
    private Context context;
    private UpdateModel updateModel;

    public DialogPresentationContext(Context context, ComponentInput<UpdateModel> updateComponent) {
        this.context = context;
        UpdateModel value = updateComponent.value;
        if(value != null) {
            this.updateModel = value;
        }
    }

    public Context getContext() {
        return context;
    }

    public UpdateModel getUpdateModel() {
        return updateModel;
    }
}
