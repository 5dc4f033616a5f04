/*
 * Holds the request detail state for the screen. OneShotLiveData holds the book load result and
 * action results, and a cached book field sits alongside them. loadBook and passBook each launch a
 * coroutine object in viewModelScope, so the work is tied to this view model's lifetime.
 */
package app.requestdetail.ui

import app.payment.viewmodel.PaymentViewModel
import androidx.lifecycle.viewModelScope
import com.lanrevan.taaalPro.data.network.model.res.Book
import kotlinx.coroutines.launch
import app.livedata.OneShotLiveData
import app.network.DataHolder
import repository.BookRepository
import app.secure.Result

class RequestDetailViewModel(
    val repository: BookRepository
) : PaymentViewModel(0) {

    val bookResult = OneShotLiveData<Result<DataHolder<Book>>>()
    /**
     * The same object as bookResult, exposed under a second name.
     */
    val bookResultView: OneShotLiveData<Result<DataHolder<Book>>> = bookResult

    val actionResult = OneShotLiveData<Result<DataHolder<Any>>>()

    /**
     * Null until something assigns it; nothing in this class sets it directly.
     */
    var book: Book? = null

    fun loadBook(bookId: Int) {
        viewModelScope.launch {
            // GetBookDetailCoroutine receives the launched scope through run(this), while
            // PassBookCoroutine.run takes no arguments.
            GetBookDetailCoroutine(this@RequestDetailViewModel, bookId).run(this)
        }
    }

    fun passBook(bookId: Int) {
        viewModelScope.launch { PassBookCoroutine(this@RequestDetailViewModel, bookId).run() }
    }
}
