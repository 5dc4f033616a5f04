/*
 * Carries the settings passed once to LanrevanUtils.withConfig: app and build identity, release
 * mode, and switches for configuration dumping and localization behaviour. The constructor rejects
 * forced configuration dumping in release mode. The other switches and the dump-flag mask are set
 * afterwards through setters and read through the accessors at the end.
 */
package com.lanrevan.LanrevanUtils;

public class LanrevanUtilsConfig {

    public String appID;
    public String buildVersion;
    public int buildCode;

    private boolean releaseMode;
    private boolean configurationsForceDump;
    private boolean disableDefaultLocalizationMapping;
    private boolean disableSendingNextValuesOnLocalizationChange;

    /**
     * Single-bit masks for the dump-flag int, one per value type, which can be OR-ed together. For
     * example, configurationsForceDump_bool | configurationsForceDump_string gives 0b10010. None
     * of them uses bit 0.
     */
    public static final int configurationsForceDump_color = 0b100000;
    public static final int configurationsForceDump_bool = 0b10000;

    public static final int configurationsForceDump_int = 0b1000;
    public static final int configurationsForceDump_float = 0b100;

    public static final int configurationsForceDump_string = 0b10;

    /**
     * Starts at zero, with no type selected; setConfigurationsForceDumpFlags replaces the whole
     * mask rather than adding bits.
     */
    private int configurationsForceDumpFlags = 0b0;

    public LanrevanUtilsConfig(boolean releaseMode, boolean configurationsForceDump, String appID, String buildVersion, int buildCode) {

        this.releaseMode = releaseMode;
        this.appID = appID;
        this.buildVersion = buildVersion;
        this.buildCode = buildCode;
        this.configurationsForceDump = configurationsForceDump;

        // The check runs after the fields are assigned, but the exception means the caller never
        // receives the instance.
        if (releaseMode && configurationsForceDump)
            throw new RuntimeException("LanrevanUtilsConfig: ConfigurationsForceDump is not available on release mode.");
    }

    public void setDisableDefaultLocalizationMapping(boolean disableDefaultLocalizationMapping) {
        this.disableDefaultLocalizationMapping = disableDefaultLocalizationMapping;
    }

    public void setDisableSendingNextValuesOnLocalizationChange(boolean disableSendingNextValuesOnLocalizationChange) {
        this.disableSendingNextValuesOnLocalizationChange = disableSendingNextValuesOnLocalizationChange;
    }

    public void setConfigurationsForceDumpFlags(int configurationsForceDumpFlags) {
        this.configurationsForceDumpFlags = configurationsForceDumpFlags;
    }

    public boolean isOnReleaseMode() { return releaseMode; }
    public boolean shouldDisableDefaultLocalizationMapping() { return disableDefaultLocalizationMapping; }
    public boolean shouldDisableSendingNextValuesOnLocalizationChange() { return disableSendingNextValuesOnLocalizationChange; }
    public boolean shouldDumpConfigurationsAnyway() { return configurationsForceDump; }
    public int getConfigurationsForceDumpFlags() { return configurationsForceDumpFlags; }

}
