/*
 * A plain RecyclerView.ViewHolder around the given view, with nothing added.
 */
package app.ui.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(v: View): RecyclerView.ViewHolder(v)
