/*
 * Shows a web page under a white title bar inside a StateFrameLayout. The toolbar's back button
 * forwards to onBack, and the page fills the rest of the layout. The WebViewClient switches the
 * layout to its content state whenever a page finishes loading. It also loads every requested
 * navigation into the same WebView and reports the current url through onUrlChangedListener.
 */
package ui.web

import android.content.Context
import android.graphics.Color
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.stateview.StateFrameLayout
import app.ui.TitleBar
import app.ui.layout2.LinearParams
import com.lanrevan.taaalPro.ui.extensions.baseSpacing
import com.onesignal.a2
import com.onesignal.i_2
import ui.loadFile
import ui.loadWithKey
import ui.view.RoundedImageView
import views.setPaddingRespectingRtl

class WebPageView(context: Context, noPadding: Boolean) : StateFrameLayout(context) {

    private val backIcon = RoundedImageView(context)

    val toolbar = TitleBar(
        context,
        titleView = backIcon
    )
    val webView = WebView(context)

    /**
     * Both callbacks default to no-ops, so the view works before a host assigns them.
     */
    var onBack: () -> Unit = {}
    var onUrlChangedListener: (url: String) -> Unit = {}

    /**
     * Declared before the init block because Kotlin runs initializers in order, and init reads
     * this value.
     */
    val horizontalPadding = if (noPadding) 0 else baseSpacing

    init {

        setupContent(i_2.k(this) { group ->

            group.addView(
                toolbar,
                LinearParams.matchWidthWrapHeight()
            )

            // -1 is MATCH_PARENT, so the web view takes the group's full width and height.
            group.addView(webView, LinearParams(-1, -1).apply {

                a2.j(this, horizontalPadding, 0, horizontalPadding, horizontalPadding, 2)

            })

        })

        // Start and end padding become baseSpacing, the top padding grows by baseSpacing, and the
        // bottom padding is kept.
        toolbar.setPaddingRespectingRtl(
            baseSpacing,
            toolbar.paddingTop + baseSpacing,
            baseSpacing,
            toolbar.paddingBottom
        )

        toolbar.setBackgroundColor(Color.WHITE)
        toolbar.setBackButton {
            onBack()
        }

        webView.settings.apply {


            // JavaScript and DOM storage are enabled, and a wide viewport with overview mode zooms
            // pages out to fit the view's width.
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true

        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // The content state is shown only once a page finishes, so the first load keeps
                // whatever state the layout showed before.
                showContent()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {

                // Returning true for every request keeps all navigation inside this WebView
                // instead of handing it to another app.
                if (view != null && request != null) {
                    view.loadUrl(request.url.toString())
                }

                val loaded = webView.url

                if (loaded != null) {
                    onUrlChangedListener(loaded)
                }

                return true
            }


        }

        backIcon.loadWithKey("Typeface") {
            backIcon.loadFile(it)
        }

        setBackgroundColor(Color.parseColor("#f2f5f9"))

    }

}
