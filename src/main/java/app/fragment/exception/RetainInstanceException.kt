/*
 * Abstract parent of the retain-instance get and set exceptions.
 */
package app.fragment.exception

import androidx.fragment.app.Fragment

internal abstract class RetainInstanceException(fragment: Fragment, message: String?) :
    FragmentException(fragment, message)
