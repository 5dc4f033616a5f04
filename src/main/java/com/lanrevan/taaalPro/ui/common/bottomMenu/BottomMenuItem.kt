/*
 * Fixed bottom menu entries, each with its position, title and icon name.
 */
package com.lanrevan.taaalPro.ui.common.bottomMenu

import androidx.annotation.Keep

@Keep
enum class BottomMenuItem(val index: Int, val title: String, val icon: String) {
    HOME(0, "Home", "Home"),
    BIDS(1, "Bids", "briefcase"),
    PROFILE(2, "Profile", "Profile");
}
