/*
 * Issues bid-related network calls and publishes their results to observable one-shot states. Each
 * public method starts a coroutine in viewModelScope, so the work is tied to the view model's
 * lifetime. It then hands performRequestWith, inherited from PaymentViewModel, a target state plus
 * a block that runs an API call through useCases.execute. Callers trigger a load, then observe the
 * matching state instead of receiving a return value.
 */
package placeBid

import androidx.lifecycle.viewModelScope
import app.livedata.OneShotLiveData
import app.network.DataHolder
import app.secure.Result
import usecases.BidUseCases
import app.payment.viewmodel.PaymentViewModel
import com.lanrevan.taaalPro.data.network.model.req.ListReqQuery
import com.lanrevan.taaalPro.data.network.model.req.SetBidReq
import com.lanrevan.taaalPro.data.network.model.res.BidRes
import com.lanrevan.taaalPro.data.network.model.res.ItemContainer
import com.lanrevan.taaalPro.data.network.model.res.SubmitBidRes
import com.lanrevan.taaalPro.data.network.model.res.UnitOfMeasurement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BidViewModel(val useCases: BidUseCases) :
    PaymentViewModel() {

    val unitOfMeasurementsState =
        OneShotLiveData<Result<DataHolder<ItemContainer<UnitOfMeasurement>>>>()

    /**
     * Refers to the same object as unitOfMeasurementsState, not a copy, so observing either one
     * sees the same updates.
     */
    val unitOfMeasurementsLive = unitOfMeasurementsState


    val selectedUnit = OneShotLiveData<MeasurementUnit>()

    val bidAmountState = OneShotLiveData<Float>()
    val bidInputState = OneShotLiveData<String>()

    val submitBidState = OneShotLiveData<Result<DataHolder<SubmitBidRes>>>()
    val historyBidsState =
        OneShotLiveData<Result<DataHolder<ItemContainer<BidRes>>>>()


    fun loadHistoryBids(query: ListReqQuery) {
        viewModelScope.launch {
            performRequestWith(historyBidsState, true) {
                // The final true is the only difference from loadOnGoingBids, which passes false.
                useCases.execute(useCases.api.getBids(query.skip, query.take, true))
            }
        }
    }

    // Ongoing bids are published through the same state as the history list
    fun loadOnGoingBids(query: ListReqQuery) {
        viewModelScope.launch {
            performRequestWith(historyBidsState, true) {
                useCases.execute(useCases.api.getBids(query.skip, query.take, false))
            }
        }
    }

    /**
     * The unitId goes unchanged to getUnitOfMeasurement, and the outcome lands in
     * unitOfMeasurementsState.
     */
    fun getUnitOfMeasurement(unitId: Int) {
        viewModelScope.launch {
            performRequestWith(unitOfMeasurementsState, true) {
                useCases.execute(useCases.api.getUnitOfMeasurement(unitId))
            }
        }
    }

    /**
     * Submits the request object as given, and the outcome is published to submitBidState.
     */
    fun setBid(request: SetBidReq) {
        viewModelScope.launch {
            performRequestWith(submitBidState, true) {
                useCases.execute(useCases.api.submitBid(request))
            }
        }
    }
}
