/*
 * Starts Play services' listener for one code SMS and registers a receiver for its broadcast. The
 * message text is passed on only for a successful status; missing extras or any other status are
 * ignored.
 */
package app.secure

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Asks Play services' SMS retriever for the next code SMS and hands its text to [onMessage]; the
 * owner unregisters [smsReceiver] when it stops.
 */
class SmsRetrieverHelper(val fragment: Fragment, private val onMessage: (String) -> Unit) {

    val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras ?: return
            // A missing EXTRA_STATUS, or one that is not a Status, ends the call quietly. Only
            // SUCCESS goes on, so a timeout status delivers nothing.
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
            if (status.statusCode == CommonStatusCodes.SUCCESS) {
                extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)?.let(onMessage)
            }
        }
    }

    fun startSmsRetriever() {
        val context = fragment.requireContext()
        SmsRetriever.getClient(context).startSmsRetriever()
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // From API 33, a receiver registered at runtime must state whether it is exported.
        // SEND_PERMISSION limits the senders to holders of that permission.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
    }
}
