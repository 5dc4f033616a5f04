/*
 * Read-only pair of a resource id and name, stored as given with no validation.
 */
package com.lanrevan.LanrevanUtils.Resources.model;

public class ResourceRemovalModel {
    private Integer resID;
    private String resName;

    public ResourceRemovalModel(Integer resID, String resName) {
        this.resID = resID;
        this.resName = resName;
    }

    public Integer getResID() {
        return resID;
    }

    public String getResName() {
        return resName;
    }
}
