/*
 * Base RecyclerView adapter that keeps its rows in a LinkedList. Subclasses supply createItem and
 * bindItem. The final onCreateViewHolder forwards the parent's context and the view type to
 * createItem, and onBindViewHolder passes the holder and position to bindItem. The item count is
 * always the list size, so the list must only change through calls that also notify the adapter.
 */
package app.ui.recycler

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList

abstract class BaseListAdapter<T> : RecyclerView.Adapter<ItemViewHolder>() {
    var items: LinkedList<T> = LinkedList()

    /** [items], under the name the adapters read. */
    val list: LinkedList<T> get() = items

    final override fun getItemCount(): Int {
        return items.size
    }

    abstract fun createItem(context: Context, viewType: Int): ItemViewHolder

    abstract fun bindItem(viewHolder: ItemViewHolder, position: Int)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context
        return createItem(context, viewType)
    }

    /**
     * Appends to the end of the list and refreshes the whole list with notifyDataSetChanged rather
     * than reporting only the inserted range.
     */
    fun addItems(newData: List<T>) {
        var position = items.size
        items.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Does nothing on an empty list. Otherwise the size is captured before clearing, so 5 rows
     * lead to notifyItemRangeRemoved(0, 5).
     */
    fun clearItems() {
        if (items.size > 0) {
            val itemCount = items.size
            items.clear()
            notifyItemRangeRemoved(0, itemCount)
        }
    }
}
