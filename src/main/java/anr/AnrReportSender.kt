/*
 * Collects saved ANR report files from the reports directory and keeps only the valid ones, sorted
 * with AnrReportComparator. At most the first five go into a JSON array sent under the name
 * "anr_reports", while AnrReportsCallback receives the whole sorted list.
 */
package anr

import belvera.BelveRa
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray
import reports.AnrFileFilter
import reports.ReportData
import reports.ReportUtils
import sdkutil.SdkUtils

object AnrReportSender {
    private val sending = AtomicBoolean()

    @JvmStatic
    fun sendAnrReports() {
        // Once BelveRa has recorded a crash here, sending stops for good.
        if (BelveRa.isCrashed(AnrReportSender::class.java)) return
        try {
            if (SdkUtils.isReportingDisabled()) return
            val dir = ReportUtils.reportsDir()
            // A missing directory yields an empty list, and an empty array is still passed to
            // sendReports.
            val reports = (dir?.listFiles(AnrFileFilter()) ?: arrayOf<File>())
                .map { ReportData(it) }
                .filter { it.isValid() }
                .sortedWith(AnrReportComparator())

            val array = JSONArray()
            for (i in 0 until min(reports.size, 5)) {
                array.put(reports[i])
            }
            ReportUtils.sendReports("anr_reports", array, AnrReportsCallback(reports))
        } catch (t: Throwable) {
            BelveRa.reportCrash(AnrReportSender::class.java, t)
        }
    }
}
