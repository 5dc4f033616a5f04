/*
 * Polls the system for processes in error state and, when this app's own uid is reported as not
 * responding, saves the main thread's stack together with the error's short message as a
 * ReportData. Any throwable goes to BelveRa.reportCrash instead of propagating.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import belvera.BelveRa
import org.json.JSONArray
import reports.ReportData
import reports.ReportUtils
import tasks.IndexedTask
import java.util.concurrent.Executors

object AnrDetector {
    private val uid = android.os.Process.myUid()
    private val queue = IndexedTask(1)
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * JSON text of the last saved stack. It starts empty and a JSONArray never serialises to an
     * empty string, so the first matching ANR on a relevant thread is saved.
     */
    private var lastStack: String = ""

    @JvmStatic
    fun checkForAnr(am: ActivityManager) {
        // Once BelveRa has recorded a crash for this class, every later check is skipped.
        if (BelveRa.isCrashed(AnrDetector::class.java)) return
        try {
            val errors =
                am.processesInErrorState ?: return
            for (error in errors) {
                if (
                    error.condition
                    == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    error.uid == uid
                ) {
                    val thread = Looper.getMainLooper().thread
                    val stackJson =
                        JSONArray()
                            .apply { thread.stackTrace.forEach { put(it.toString()) } }
                            .toString()
                    // Repeated polls during one hang see the same stack, so comparing with
                    // lastStack saves it only once.
                    if (stackJson != lastStack && ReportUtils.isRelevantThread(thread)) {
                        lastStack = stackJson
                        val message = error.shortMsg
                        ReportData(message, stackJson).save()
                    }
                }
            }
        } catch (t: Throwable) {
            BelveRa.reportCrash(AnrDetector::class.java, t)
        }
    }
}
