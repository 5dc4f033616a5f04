package app.fragment.exception

import androidx.fragment.app.Fragment

/**
 * Base class of all Fragment exceptions.  Specific types of Fragment exceptions
 * will subclass this.
 */
abstract class FragmentException internal constructor(/**
     * Fragment the exception was raised for
     */
    val fragment: Fragment, message: String?
) :
    RuntimeException(message)
