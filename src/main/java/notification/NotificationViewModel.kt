package notification

import androidx.lifecycle.MutableLiveData
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

/**
 * The push manager: holds whether push notifications are on (the permission prompt's answer
 * combined with the user's choice) and the handler OneSignal calls when a notification is opened.
 */
class NotificationViewModel {

    val notificationState = MutableLiveData<Boolean>()

    /**
     * OneSignal brings the app to the front on its own; the opened notification's data is not
     * used.
     */
    val notificationHandler = OneSignal.OSNotificationOpenedHandler { result: OSNotificationOpenedResult -> }
}
