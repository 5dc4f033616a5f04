/*
 * Describes a progress state and renders it as one status line. Each constructor fills a subset of
 * title, subtitle, subProgress and progress, and records that subset in the mode flag set.
 * getStatusText picks a layout from those flags, or uses a caller's format string instead.
 * Progress values are fractions from 0.0 to 1.0 that are shown as percentages.
 */
package com.lanrevan.LanrevanUtils;

import java.util.EnumSet;
import java.util.Locale;

import utils.AndroidUtils;

public class LanrevanUtilsModuleProgress {
    private float subProgress;
    private String title;
    private String subtitle;
    private float progress;

    private String format;

    //flags
    private EnumSet<Flag> mode;

    public enum Flag {
        TITLE, SUBTITLE, SUBPROGRESS, PROGRESS;
    }

    /**
     * Display Progress Pattern
     * @param title Title
     * @param subtitle Subtitle
     * @param subProgress SubProgress (0.0 - 1.0)
     * @param progress  Progress (0.0 - 1.0)
     */
    public LanrevanUtilsModuleProgress(String title, String subtitle, float subProgress, float progress) {
        this.subProgress = subProgress;
        this.progress = progress;
        this.title = title;
        this.subtitle = subtitle;

        //mode
        mode = EnumSet.of(Flag.TITLE, Flag.SUBTITLE, Flag.SUBPROGRESS, Flag.PROGRESS);
    }

    /**
     * Display Progress Pattern with Custom Format String
     * @param format Format String
     * @param title Title
     * @param subtitle Subtitle
     * @param subProgress SubProgress (0.0 - 1.0)
     * @param progress  Progress (0.0 - 1.0)
     */
    public LanrevanUtilsModuleProgress(String format, String title, String subtitle, float subProgress, float progress) {
        // With a format set, getStatusText ignores mode and passes title, subtitle, subProgress ×
        // 100 and progress × 100 to String.format in that order, so the format's specifiers must
        // match a string, a string, a float and a float.
        this.subProgress = subProgress;
        this.progress = progress;
        this.title = title;
        this.subtitle = subtitle;

        //mode
        mode = EnumSet.of(Flag.TITLE, Flag.SUBTITLE, Flag.SUBPROGRESS, Flag.PROGRESS);

        // format string
        this.format = format;
    }

    /**
     * Display Progress Pattern
     * @param title Title
     * @param progress Progress (0.0 - 1.0)
     */
    public LanrevanUtilsModuleProgress(String title, float progress) {
        // Fields not passed stay at their defaults (subtitle null, subProgress 0), and mode leaves
        // them out, so the fixed layouts never print them.
        this.title = title;
        this.progress = progress;

        //mode
        mode = EnumSet.of(Flag.TITLE, Flag.PROGRESS);
    }

    /**
     * Display Progress Pattern
     * @param title Title
     * @param subtitle Subtitle
     */
    public LanrevanUtilsModuleProgress(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;

        //mode
        mode = EnumSet.of(Flag.TITLE, Flag.SUBTITLE);
    }

    /**
     * Display Progress Pattern
     * @param title Title
     * @param subtitle Subtitle
     * @param progress Progress (0.0 - 1.0)
     */
    public LanrevanUtilsModuleProgress(String title, String subtitle, float progress) {
        this.title = title;
        this.subtitle = subtitle;
        this.progress = progress;

        //mode
        mode = EnumSet.of(Flag.TITLE, Flag.SUBTITLE, Flag.PROGRESS);
    }

    public EnumSet<Flag> getMode() {
        return mode;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * The checks run from the fullest flag set to the smallest, so the four-flag case is not
     * caught by a narrower branch. Example: "Download", "maps", 0.5, 0.25 gives "Download maps:
     * [50%] 25%". Locale.US keeps the formatting the same on every device.
     */
    public String getStatusText() {
        // Returned when no branch matches, for example when a caller has cut mode down to TITLE
        // alone.
        String innerResult = "could not render status!";

        if(AndroidUtils.isNotEmpty(format)) {
            return String.format(Locale.US, format, getTitle(), getSubtitle(), getSubProgress() * 100, getProgress() * 100);
        }

        if(mode.contains(Flag.TITLE) && mode.contains(Flag.SUBTITLE) && mode.contains(Flag.SUBPROGRESS) && mode.contains(Flag.PROGRESS))
            innerResult = String.format(Locale.US, "%s %s: [%.0f%%] %.0f%%", getTitle(), getSubtitle(), getSubProgress() * 100, getProgress() * 100);
        else if(mode.contains(Flag.TITLE) && mode.contains(Flag.SUBTITLE) && mode.contains(Flag.PROGRESS))
            innerResult = String.format(Locale.US, "%s %s %.0f%%", getTitle(), getSubtitle(),  getProgress() * 100);
        else if(mode.contains(Flag.TITLE) && mode.contains(Flag.PROGRESS))
            innerResult = String.format(Locale.US, "%s %.0f%%", getTitle(), getProgress() * 100);
        else if(mode.contains(Flag.TITLE) && mode.contains(Flag.SUBTITLE)) {
            innerResult = String.format(Locale.US, "%s %s", getTitle(), getSubtitle());
        }

        return innerResult;
    }

    public float getSubProgress() {
        return subProgress;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "LanrevanUtilsModuleProgress{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", subProgress=" + subProgress +
                ", progress=" + progress +
                ", mode=" + mode +
                '}';
    }
}
