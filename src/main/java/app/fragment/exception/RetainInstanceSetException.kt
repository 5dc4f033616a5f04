/*
 * Exception whose message names the fragment for a retain-instance set.
 */
package app.fragment.exception

import androidx.fragment.app.Fragment

internal class RetainInstanceSetException(f: Fragment) :
    RetainInstanceException(f, "Attempting to set retain instance for fragment $f")
