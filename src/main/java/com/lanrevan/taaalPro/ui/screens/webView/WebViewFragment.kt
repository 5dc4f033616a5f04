/*
 * Shows a web page whose url, title and full-screen flag come from a WebViewModel built from the
 * navigation arguments. The back action navigates up. Any url change that starts with a fixed
 * scheme prefix is passed to an ACTION_VIEW intent carrying fromPage as the "from-page" extra.
 */
package com.lanrevan.taaalPro.ui.screens.webView

import android.content.Intent
import android.net.Uri
import android.view.View
import app.payment.viewmodel.BaseFragment
import app.stateview.StateView
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import ui.web.WebPageView
import ui.web.WebViewModel

class WebViewFragment : BaseFragment() {
    private val viewModel by NavArgsLazy(WebViewModel::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Created lazily on first use, so requireContext runs only after the fragment is attached, and
     * createContentView and onViewReady share one instance.
     */
    private val contentView by lazy { WebPageView(requireContext(), viewModel.isFullScreen) }

    override fun createContentView(): View = contentView

    override fun onViewReady() {
        val url = viewModel.url
        val title = viewModel.title
        contentView.showLoading()
        contentView.toolbar.setTitle(title)
        contentView.webView.loadUrl(url)
        contentView.onBack = { findNavController().navigateUp() }
        contentView.onUrlChangedListener = { newUrl ->
            if (newUrl.startsWith("taaalproapp")) {
                val uriNs = Intent(Intent.ACTION_VIEW, Uri.parse(newUrl))
                uriNs.putExtra("from-page", fromPage)
                requireContext().startActivity(uriNs)
            }
        }
    }
}
