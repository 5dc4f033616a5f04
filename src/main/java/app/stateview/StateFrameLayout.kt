/*
 * Swaps between content, a looping loading animation and a fail card, and tracks which one is
 * showing in a State value. When an adapter is set with loadMoreEnabled false, loading and error
 * are not shown as overlays. Instead, content stays visible and the adapter receives a
 * ConcatAdapterState. Otherwise showState hides every child and fades in the chosen one.
 * setupContent must run first, because it is the only place that adds the three children.
 */
package app.stateview

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import androidx.core.view.children
import app.paging.ConcatAdapterState
import app.paging.PagedConcatAdapter
import app.ui.PromoCardView
import app.ui.layout2.FrameParams
import ui.button.ButtonData
import ui.extensions.loadFromJsonFile
import views.hide
import views.showWithFade

open class StateFrameLayout(context: Context) : FrameLayout(context), StateView {

    /**
     * This view is created during construction because init configures it. failView is created on
     * its first use.
     */
    private val loadingView: LottieAnimationView by lazy {
        LottieAnimationView(context)
    }
    private val failView: PromoCardView by lazy {
        PromoCardView(context)
    }
    var adapter: PagedConcatAdapter<*>? = null
    var content: View? = null
    /**
     * State is Empty after clearViews, so the next showState always runs.
     */
    private var state = State.Empty

    init {
        loadingView.loadFromJsonFile(context, "loading", "taaal-loading")
        loadingView.playAnimation()
        loadingView.setRepeatCount(ValueAnimator.INFINITE)
    }

    final override fun showError(
        title: String,
        subtitle: String?,
        detail: String?,
        pageCode: String?,
        action: ButtonData?,
    ) {
        // Clearing first resets state to Empty, so a second error with new text still fades the
        // fail card in again.
        clearViews()
        adapter?.let { concatAdapter ->
            if (concatAdapter.loadMoreEnabled) {
                failView.bind(
                    imageKey = detail,
                    title = title,
                    subtitle = subtitle,
                    buttonData = action,
                )
                showState(failView, State.Fail)
            } else {
                content?.showWithFade(false)
                action?.let { concatAdapter.retryAction = it.action }
                concatAdapter.setLoadingState(
                    true,
                    ConcatAdapterState.Fail
                )
            }
        } ?: run {
            failView.bind(
                imageKey = detail,
                title = title,
                subtitle = subtitle,
                buttonData = action,
            )
            showState(failView, State.Fail)
        }
    }

    fun clearViews() {
        // Every child is hidden here, content included.
        children.forEach { it.hide() }
        state = State.Empty
    }

    fun showContent() {
        adapter?.let { concatAdapter ->
            if (concatAdapter.loadMoreEnabled) {
                content?.let { showState(it, State.Content) }
            } else {
                // clearViews hides content too, so content is shown again right after. State is
                // left as Empty.
                clearViews()
                content?.showWithFade(false)
                concatAdapter.setLoadingState(false, ConcatAdapterState.Content)
            }
        } ?: run {
            content?.let { showState(it, State.Content) }
        }
    }

    /**
     * Alpha is set before showState, so a new alpha applies even when loading is already showing
     * and the fade is skipped.
     */
    final override fun showLoading(alpha: Float) {
        adapter?.let { concatAdapter ->
            if (concatAdapter.loadMoreEnabled) {
                loadingView.alpha = alpha
                showState(loadingView, State.Loading)
            } else {
                clearViews()
                content?.showWithFade(false)
                concatAdapter.setLoadingState(true, ConcatAdapterState.Loading)
            }
        } ?: run {
            loadingView.alpha = alpha
            showState(loadingView, State.Loading)
        }

    }

    /**
     * Nothing happens when the requested state is already current. For example, two showLoading
     * calls in a row fade the animation in only once.
     */
    fun showState(view: View, state: State) {
        if (this.state != state) {
            clearViews()
            view.showWithFade(true)
            this.state = state
        }
    }

    /**
     * Content is added first and loadingView last, so the later children draw above content. The
     * show methods never add views.
     */
    fun setupContent(view: View) {
        content = view
        addView(view, FrameParams.defaultGravity)
        addView(failView, FrameParams.defaultGravity)
        addView(loadingView, FrameParams.defaultGravity)
        // Ends in the Content state, or passes Content to the adapter when load-more is off.
        showContent()
    }

    enum class State {
        Loading, Content, Fail, Empty
    }

}
