/*
 * Singleton callback that accepts a Book and does nothing with it.
 */
package home

import com.lanrevan.taaalPro.data.network.model.res.Book

object BookIgnoreHandlerTwo : Function1<Book, Unit> {
    override fun invoke(book: Book) {
    }
}
