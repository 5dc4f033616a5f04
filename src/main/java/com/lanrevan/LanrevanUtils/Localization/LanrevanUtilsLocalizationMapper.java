/*
 * Hook that rewrites each localized string, given the current locale, before str returns it.
 */
package com.lanrevan.LanrevanUtils.Localization;

import com.lanrevan.LanrevanUtils.Localization.model.Locale;

public abstract class LanrevanUtilsLocalizationMapper
{
    public abstract String map (String value, Locale currentLocale);
}
