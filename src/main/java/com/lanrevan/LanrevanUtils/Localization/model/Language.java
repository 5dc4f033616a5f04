/*
 * Plain holder pairing a locale identifier with its display name and right-to-left flag, built by
 * Index from Locale entries to list languages and report the current one.
 */
package com.lanrevan.LanrevanUtils.Localization.model;

public class Language {
    public String identifier;
    public String name;
    public Boolean rtl;

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Public Methods
    //
    public Language(String identifier, String name, Boolean rtl) {
        this.identifier = identifier;
        this.name = name;
        this.rtl = rtl;
    }

    public String getIdentifier() { return identifier; }

    public String getName() { return name; }

    public Boolean getRtl() { return rtl; }
}
