/*
 * Asks for several permissions at once and maps each permission name to whether it was granted. A
 * result comes back without launching when the input is empty or every permission is already
 * granted. Otherwise the returned intent's extras are paired up.
 */
package contracts

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity

import java.util.ArrayList
import java.util.LinkedHashMap

import ng.g_2

import og.h_2
import og.o_2
import og.s_2

import f0.a_2
import extensions.f_2

public class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun getSynchronousResult(context: ComponentActivity, input: Array<String>): ActivityResultContract.SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            // An empty request returns o_2.a and launches nothing.
            return ActivityResultContract.SynchronousResult(o_2.a)
        }

        var allGranted = true
        for (p in input) {
            // The scan stops at the first permission whose check result is not PERMISSION_GRANTED.
            if (a_2.a(context, p) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }
        if (allGranted) {
            val capacity: Int = f_2.i(input.size)
            // The capacity comes from f_2.i but is never below 16. For granted inputs a, b and c
            // the map is {a=true, b=true, c=true}, in input order.
            val map = LinkedHashMap<String, Boolean>(if (capacity < 16) 16 else capacity)
            for (p in input) {
                map[p] = true
            }
            return ActivityResultContract.SynchronousResult(map)
        }
        // return null to launch the actual request
        return null
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A non-OK result, a missing intent or a missing extra all give o_2.a.
        if (resultCode != Activity.RESULT_OK) {
            return o_2.a
        }
        if (intent == null) {
            return o_2.a
        }

        val permissions = intent
                .getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent
                .getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) {
            return o_2.a
        }
        val results = grantResults.mapTo(ArrayList(grantResults.size)) {
            it == PackageManager.PERMISSION_GRANTED
        }
        // Pairs each non-null permission name with its grant result
        val names = ArrayList<String>()
        // Null permission names are dropped before the pairing step.
        for (permission in permissions) {
            if (permission != null) {
                names.add(permission)
            }
        }
        val namesIterator = names.iterator()
        val resultsIterator = results.iterator()
        val pairs = ArrayList<g_2<String, Boolean>>(Math.min(h_2.o(names), h_2.o(results)))
        // Pairing stops at the shorter list, so 3 names with 2 results give 2 pairs.
        while (namesIterator.hasNext() && resultsIterator.hasNext()) {
            pairs.add(g_2(namesIterator.next(), resultsIterator.next()))
        }
        return s_2.r(pairs) as Map<String, Boolean>
    }
}
