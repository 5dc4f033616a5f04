/*
 * Bundles four providers into one style object, and Kotlin delegation forwards each interface call
 * to the matching constructor argument. A provider that is not passed falls back to a default
 * object.
 */
package styleconfig

import app.font.DefaultTypefaces

import analytics.AnalyticsHelper

import rtl.DefaultRtlProvider

import sizing.DefaultSizeProvider

data class StyleConfig(
    val rtlProvider: RtlProvider = DefaultRtlProvider,
    val sizeProvider: SizeProvider = DefaultSizeProvider,
    val typeFaceProvider: TypefaceProvider = DefaultTypefaces,
    val colorProvider: ColorProvider = AnalyticsHelper.Companion.primaryInstance
) : RtlProvider by rtlProvider, SizeProvider by sizeProvider, TypefaceProvider by typeFaceProvider,
    ColorProvider by colorProvider {

    /**
     * The labels here differ from the property names and say "Config".
     */
    override fun toString(): String =
        "Config(rtlInterface=$rtlProvider, sizeProviderInterface=$sizeProvider" +
            ", typeFaceProviderInterface=$typeFaceProvider, colorProviderInterface=$colorProvider)"
}
