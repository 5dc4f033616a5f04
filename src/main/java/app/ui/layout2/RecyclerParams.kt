/*
 * Recycler row params with full parent width and content height.
 */
package app.ui.layout2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RecyclerParams : RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
