package app.savedstate

import androidx.lifecycle.q_2

/**
 * Adds a savedStateRegistry to whatever q_2 requires of implementers.
 */
interface SavedStateOwner : q_2 {

    val savedStateRegistry: SavedStateRegistry
}
