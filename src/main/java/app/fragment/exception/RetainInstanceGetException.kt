/*
 * Exception whose message names the fragment for a retain-instance get.
 */
package app.fragment.exception

import androidx.fragment.app.Fragment

internal class RetainInstanceGetException(f: Fragment) :
    RetainInstanceException(f, "Attempting to get retain instance for fragment $f")
