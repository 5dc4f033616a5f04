/*
 * Loads a tracked request in two steps: first the book by id, then the client by the book's
 * userId. It publishes both together, or the failure of whichever step stopped it.
 */
package request

import app.livedata.OneShotLiveData
import app.payment.viewmodel.PaymentViewModel
import app.secure.Result
import com.lanrevan.taaalPro.data.network.model.res.Book
import com.lanrevan.taaalPro.data.network.model.res.User
import repository.BookRepository

/** A request the provider has bid on: its book, then the client who made it. */
class TrackRequestViewModel(val repository: BookRepository) : PaymentViewModel() {

    val requestResult = OneShotLiveData<Result<Pair<Book, User>>>()

    suspend fun fetchRequest(id: Int) {
        // Empty is set first, so observers see a loading state before either fetch.
        requestResult.setValue(Result.Empty())
        val book = repository.execute(repository.api.bookDetail(id))
        // The client is fetched only if the book arrived; otherwise client stays null.
        val client = book.result?.let { repository.execute(repository.api.getClient(it.userId)) }
        if (book.result != null && client?.result != null) {
            requestResult.setValue(Result.Success(book.result to client.result))
            return
        }
        // client ?: book reports the client's failure when the client was fetched, and otherwise
        // the book's failure.
        requestResult.setValue(failureOf(client ?: book))
    }
}
