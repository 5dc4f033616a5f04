/*
 * Static helper that forwards isAllowed to the builder's setAllowSystemGeneratedContextualActions
 * with no other logic.
 */
package app.transition;

import android.app.Notification;

public final class NotificationBuilderCompat {

    public static void setContextualActionsAllowed(Notification.Builder builder, boolean isAllowed) {
        builder.setAllowSystemGeneratedContextualActions(isAllowed);
    }
}
