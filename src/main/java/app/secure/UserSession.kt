/*
 * Keeps the signed-in user's state in SecurePrefs under fixed keys: the tokens, identity fields,
 * and the service and area lists stored as JSON. clearSession removes the session keys and unlinks
 * the OneSignal external user id. updateVerificationState turns server verification strings into
 * VerificationState values and posts them to stateListeners for observers.
 */
package app.secure

import androidx.core.content.edit
import app.livedata.OneShotLiveData
import com.google.gson.reflect.TypeToken
import notification.NotificationViewModel
import com.lanrevan.taaalPro.data.network.model.res.Area
import com.lanrevan.taaalPro.data.network.model.res.Service
import com.onesignal.OneSignal

class UserSession(
    val store: SecurePrefs,
    val oneSignalManager: NotificationViewModel,
) {

    val tokenKey = "token"
    val refreshTokenKey = "refresh-token"
    val walletLimitKey = "wallet-limit"
    val userIdKey = "user-id"
    val phoneNumberKey = "phone-number"
    val servicesKey = "user-services"
    val areasKey = "user-areas"
    val oneSignalHashKey = "one-signal-hash"
    val userNameKey = "user_name"
    val deviceIdKey = "device_id"

    /**
     * Receives the states posted by updateVerificationState.
     */
    val stateListeners: OneShotLiveData<VerificationState> = OneShotLiveData()

    /**
     * storage and preferences both just return store.
     */
    val storage get() = store
    val preferences get() = store

    fun getToken(): String? = store.getString(tokenKey)

    /** The refresh token of the current session, which logging out ends. */
    fun current(): String? = store.getString(refreshTokenKey)

    fun setPhoneNumber(phoneNumber: String) {
        store.putString(key = phoneNumberKey, value = phoneNumber)
    }

    fun setUserName(username: String) {
        store.putString(key = userNameKey, value = username)
    }

    /**
     * Null when no user id was saved, or when the saved id is -1.
     */
    fun getUserId(): Int? {
        return store.getInteger(key = userIdKey)
    }

    /**
     * The wallet limit, the device id and env_id are kept. "notif_count" is removed along with the
     * session keys, each in its own edit.
     */
    fun clearSession() {
        val keysToRemove = listOf<String>(
            tokenKey,
            refreshTokenKey,
            oneSignalHashKey,
            userIdKey,
            phoneNumberKey,
            servicesKey,
            areasKey,
            userNameKey
        )
        keysToRemove.forEach { key ->
            store.prefs.edit { remove(key) }
        }
        store.prefs.edit { remove("notif_count") }
        // Clear the external user id at OneSignal
        OneSignal.removeExternalUserId()
    }

    /**
     * Returns an empty list when nothing has been saved; the TypeToken gives Gson the element
     * type, so entries decode as Service.
     */
    fun getServices(): List<Service> {
        return store.getList(
            key = servicesKey,
            type = object : TypeToken<List<Service>>() {}.type,
        )
    }

    fun setServices(list: List<Service>) {
        store.put(key = servicesKey, list = list)
    }

    fun getAreas(): List<Area> {
        return store.getList(key = areasKey, type = object : TypeToken<List<Area>>() {}.type)
    }

    fun setAreas(list: List<Area>) {
        store.put(key = areasKey, list = list)
    }

    fun updateVerificationState(
        state: String,
        isUserBlockedOrDisabledToHideControls: Boolean,
        isDisableUserAccountOrVerification: Boolean,
    ) {
        // Either flag overrides the state string, so "VERIFIED" with either flag true still yields
        // WAITING_FOR_COMPLETE. An unrecognised string with both flags false yields null, and
        // nothing is posted.
        val verificationState = when {
            isUserBlockedOrDisabledToHideControls || isDisableUserAccountOrVerification -> VerificationState.WAITING_FOR_COMPLETE
            state == "WAITING_FOR_COMPLETE_INFO" -> VerificationState.WAITING_FOR_COMPLETE
            state == "WAITING_FOR_APPROVAL" -> VerificationState.WAITING_FOR_APPROVE
            state == "VERIFIED" -> VerificationState.APPROVED
            else -> null
        }
        if (verificationState != null) {
            stateListeners.postValue(verificationState)
        }
    }

    /**
     * Each constant's constructor string is the server state that updateVerificationState maps to
     * it.
     */
    enum class VerificationState(value: String) {
        WAITING_FOR_COMPLETE("WAITING_FOR_COMPLETE_INFO"),
        WAITING_FOR_APPROVE("WAITING_FOR_APPROVAL"),
        APPROVED("VERIFIED"),
    }
}
