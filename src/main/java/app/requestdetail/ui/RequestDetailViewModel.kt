package app.requestdetail.ui

import app.payment.viewmodel.PaymentViewModel
import com.google.android.gms.measurement.internal.d2_2
import com.lanrevan.taaalPro.data.network.model.res.Book
import coroutines.launchCoroutine
import app.support.DispatcherHolder
import app.livedata.OneShotLiveData
import app.network.DataHolder
import repository.BookRepository
import app.secure.Result

class RequestDetailViewModel(
    val repository: BookRepository
) : PaymentViewModel(0) {

    /**
     * bookResultView is the same instance as bookResult, so observers of either see the same
     * values.
     */
    val bookResult = OneShotLiveData<Result<DataHolder<Book>>>()
    val bookResultView: OneShotLiveData<Result<DataHolder<Book>>> = bookResult

    val actionResult = OneShotLiveData<Result<DataHolder<*>>>()

    /**
     * Null until a caller assigns it; nothing in this class sets it.
     */
    var book: Book? = null

    /**
     * Fetches the book off the main thread on the IO dispatcher; the result is delivered through
     * GetBookDetailCoroutine.
     */
    fun loadBook(bookId: Int) {
        d2_2.c(this).launchCoroutine(
            DispatcherHolder.IO,
            GetBookDetailCoroutine(this, bookId, null)
        )
    }

}
