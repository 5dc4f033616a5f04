package app.fragment.exception

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Raised when a <fragment> tag adds a fragment; keeps the target container.
 */
internal class FragmentTagContainerException(f: Fragment, /**
     * Container that will be used for adding the Fragment
     */
    val container: ViewGroup
) : FragmentException(
    f,
    "Attempting to use <fragment> tag to add fragment " + f + " to container " + container
)
