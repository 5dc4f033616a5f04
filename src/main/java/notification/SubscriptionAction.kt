package notification

import com.onesignal.OneSignal

/**
 * The answer to the push permission prompt: notifications show as on only when the permission is
 * granted and [enabled] asks for them.
 */
class SubscriptionAction(
    private val manager: NotificationViewModel,
    private val enabled: Boolean,
) : OneSignal.PromptForPushNotificationPermissionResponseHandler {
    override fun response(accepted: Boolean) {
        manager.notificationState.postValue(accepted && enabled)
    }
}
