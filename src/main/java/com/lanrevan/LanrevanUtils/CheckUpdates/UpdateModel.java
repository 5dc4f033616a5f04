/*
 * Holds the fields of one update prompt, read from the startup JSON, which CheckUpdates turns into
 * the dialog's title, text, buttons, button color, forced-exit behavior and saved id.
 */
package com.lanrevan.LanrevanUtils.CheckUpdates;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AndroidUtils;

public class UpdateModel {
    private String title;
    private String text;
    private String updateAction;
    private Boolean force;
    private String cancelButtonText;
    private String updateButtonText;
    private String headerBackgroundColor;

    private int newSaveID;

    /**
     * Each key is read with a throwing getter, so an absent key or a wrong type raises
     * JSONException before the object is returned; parseUpdateResponse reports that as a Single
     * error.
     */
    public UpdateModel(JSONObject response) throws JSONException {
        this.newSaveID = response.getInt("id");
        this.force = response.getBoolean("force");
        this.updateAction = response.getString("updateBtnAction");
        this.title = response.getString("title");
        this.text = response.getString("text");
        this.cancelButtonText = response.getString("cancelBtnText");
        this.updateButtonText = response.getString("updateBtnText");
        this.headerBackgroundColor = response.getString("headerBGColor");
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public Boolean getForce() {
        return force;
    }

    public String getHeaderBackgroundColor() {
        // Falls back to opaque black when the stored string is empty, so Color.parseColor always
        // gets a value; a non-empty malformed string is returned as it is.
        return (AndroidUtils.isNotEmpty(headerBackgroundColor)) ? this.headerBackgroundColor : "#000000";
    }

    public int getNewSaveID() {
        return newSaveID;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateAction() {
        return updateAction;
    }

    public String getUpdateButtonText() {
        return updateButtonText;
    }
}
