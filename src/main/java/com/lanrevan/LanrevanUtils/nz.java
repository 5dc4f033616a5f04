/*
 * Static shortcuts that forward to singletons: localized strings and language switching go to
 * Localizations, typed config values and layout changes go to Configurations, and the library
 * config comes from LanrevanUtils. Each method passes its arguments through unchanged and returns
 * the result, except the _px overloads, which read a float config value and convert it with
 * AndroidUtils.toPx. Because every call goes through getInstance, those singletons must be ready
 * before any of these is used.
 */
package com.lanrevan.LanrevanUtils;

import android.view.View;
import android.view.ViewGroup;

import com.lanrevan.LanrevanUtils.Configuration.Configurations;
import com.lanrevan.LanrevanUtils.Localization.Localizations;
import com.lanrevan.LanrevanUtils.Localization.model.Language;

import java.util.ArrayList;

import utils.AndroidUtils;

public class nz {

    /**
     * Shortcuts for localized Strings
     */

    public static String str(String id) {
        return Localizations.getInstance().str(id);
    }

    /**
     * The fallback is passed straight to Localizations, which decides when it is used.
     */
    public static String str(String id, String defaultValue) {
        return Localizations.getInstance().str(id, defaultValue);
    }

    /**
     * Shortcuts for default configuration values.
     */

    public static Integer _int(String id) {
        return Configurations.getInstance().getInt(id);
    }

    public static Integer _int(String id, Integer defaultValue) {
        return Configurations.getInstance().getInt(id, defaultValue);
    }

    public static Float _float(String id) {
        return Configurations.getInstance().getFloat(id);
    }

    public static Float _float(String id, Float defaultValue) {
        return Configurations.getInstance().getFloat(id, defaultValue);
    }

    /**
     * The config value is read as a float and then converted; in the overload below the default is
     * applied before conversion, so it must be in the same unit as the stored value.
     */
    public static int _px(String id) {
        return AndroidUtils.toPx(_float(id));
    }

    public static int _px(String id, float defaultValue) {
        return AndroidUtils.toPx(_float(id, defaultValue));
    }


    public static String _confString(String id) {
        return Configurations.getInstance().getString(id);
    }

    public static String _confString(String id, String defaultValue) {
        return Configurations.getInstance().getString(id, defaultValue);
    }

    public static int _color(String id) {
        return Configurations.getInstance().getColor(id);
    }

    /**
     * Returns the color as a packed int, so the default must also be a packed color int.
     */
    public static int _color(String id, int defaultValue) {
        return Configurations.getInstance().getColor(id, defaultValue);
    }

    public static boolean _bool(String id) {
        return Configurations.getInstance().getBool(id);
    }

    public static boolean _bool(String id, boolean defaultValue) {
        return Configurations.getInstance().getBool(id, defaultValue);
    }

    /**
     * Dynamic Inline-Modifiers
     */

    public static void _margins(String id, ViewGroup.MarginLayoutParams targetLayoutParams, int woffset, int hoffset, int left, int right) {
        // Arguments are forwarded in the same order, so the offsets and sides follow
        // Configurations.setMargins, not the names here.
        Configurations.getInstance().setMargins(id, targetLayoutParams, woffset, hoffset, left, right);
    }

    public static void _paddings(String id, View targetView, int left, int top, int right, int bottom) {
        Configurations.getInstance().setPaddings(id, targetView, left, top, right, bottom);
    }

    public static void _wh(String id, ViewGroup.MarginLayoutParams targetLayoutParams, int woffset, int hoffset) {
        Configurations.getInstance().setWidthHeight(id, targetLayoutParams, woffset, hoffset);
    }

    /**
     * Localization
     */

    public static ArrayList<Language> getLangs() {
        return Localizations.getInstance().getLanguages();
    }

    public static Language getCurrentLang() {
        return Localizations.getInstance().getCurrentLang();
    }

    public static String getCurrentLangIdent() {
        return Localizations.getInstance().getCurrentLanguageIdentifier();
    }

    public static void setLang(String languageIdentifier) {
        Localizations.getInstance().setLanguage(languageIdentifier);
    }



    /**
     * NZConfig
     */

    public static LanrevanUtilsConfig getNZConfig() {
        // LanrevanUtilsSignals reads appID from this same config object for every request path it
        // builds.
        return LanrevanUtils.getInstance().getConfig();
    }
}
