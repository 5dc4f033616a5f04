/*
 * Binds paginated Book entries to BookCardView rows and sends each card's tap to one of two
 * callbacks. createItem builds a bare card, bindItem fills it for a position, and onViewRecycled
 * stops its countdown and clears its image before reuse.
 */
package app.bookings

import android.content.Context
import app.paging.PaginatedAdapter
import app.ui.layout2.RecyclerParams
import app.ui.recycler.ItemViewHolder
import com.lanrevan.taaalPro.data.network.model.res.Book
import views.setOnDebouncedClickListener

class BookAdapter : PaginatedAdapter<Book>() {
    /**
     * Books without myBid go to onBookClick and books with one go to onBidClick; both default to
     * no-ops, so taps do nothing until the host assigns them.
     */
    var onBookClick: (Book) -> Unit = {}
    var onBidClick: (Book) -> Unit = {}
    /**
     * Cancelling and nulling the timer keeps a reused card from ticking, or firing its finish
     * callback, for the book it showed before.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        val itemView = holder.itemView
        if (itemView is BookCardView){
            val countdown = itemView.timerView.timerView
            countdown.timer?.cancel()
            countdown.timer = null
            itemView.imageView.setImageBitmap(null)
        }
    }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val book = list[position] as Book
        val itemView = holder.itemView
        if (itemView is BookCardView){
            itemView.setBook(book)
            // The listener is reattached on every bind so it captures the current book; when myBid
            // is non-null, onBidClick runs and returns Unit, so the elvis branch to onBookClick is
            // skipped.
            itemView.setOnDebouncedClickListener(false) {
                book.myBid?.let { onBidClick.invoke(book) }
                    ?: onBookClick.invoke(book)
            }
        }
    }

    override fun createItem(context: Context, position: Int): ItemViewHolder {
        return ItemViewHolder(BookCardView(context).apply {
            layoutParams = RecyclerParams()
        })
    }

}
