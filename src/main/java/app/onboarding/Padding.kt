package app.onboarding

import android.view.View
import com.lanrevan.taaalPro.ui.extensions.baseSpacing

/** The same padding, [all], on every side. */
fun View.padding(all: Int = baseSpacing) = setPadding(all, all, all, all)
