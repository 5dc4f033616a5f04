/*
 * Binds CategoryItem rows to CategoryView instances and keeps a running total of checks minus
 * unchecks across all rows, reporting each new total through onCountChanged. selectedCount starts
 * at zero and is never derived from the items, so preselected entries are not counted unless the
 * owner sets it.
 */
package ui.category

import android.content.Context
import app.ui.layout2.LinearParams
import app.ui.recycler.BaseListAdapter
import app.ui.recycler.ItemViewHolder

class ServiceAdapter : BaseListAdapter<CategoryItem>() {

    var selectedCount = 0
    var onCountChanged: (Int) -> Unit = { }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as? CategoryView)?.apply {
            setData(item)
            serviceItemSelected = { value ->
                if (value) {
                    selectedCount++
                    onCountChanged(selectedCount)
                } else {
                    selectedCount--
                    onCountChanged(selectedCount)
                }
            }
        }
    }

    override fun createItem(context: Context, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            CategoryView(context).apply {
                layoutParams = LinearParams.matchWidthWrapHeight()
            }
        )
    }
}
