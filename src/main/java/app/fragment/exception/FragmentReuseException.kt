/*
 * Exception for reusing a fragment; its message includes the previous ID.
 */
package app.fragment.exception

import androidx.fragment.app.Fragment

internal class FragmentReuseException(fragment: Fragment, previousFragmentId: String) :
    FragmentException(
        fragment,
        "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId
    )
