package com.lanrevan.taaalPro.ui.screens.webView

import android.content.Intent
import android.net.Uri
import android.view.View
import app.payment.viewmodel.BaseFragment
import app.stateview.StateView
import e8.n_2
import eh.m_2
import ui.web.WebPageView
import ui.web.WebViewModel

class WebViewFragment : BaseFragment() {
    private val viewModel by n1.g_2(WebViewModel::class) {
        // The view model is built from the fragment arguments, so opening this screen without
        // arguments fails at once with IllegalStateException.
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private val contentView by lazy { WebPageView(requireContext(), viewModel.horizontalPadding) }

    override fun createContentView(): View = contentView

    override fun onViewReady() {
        val url = viewModel.url
        val title = viewModel.title
        // The loading state is shown before the load starts, so it is visible for the whole page
        // load.
        StateView.showLoading(contentView)
        contentView.toolbar.setTitle(title)
        contentView.webView.loadUrl(url)
        contentView.setOnBack { n_2.c(this).n() }
        contentView.setOnUrlChangedListener { newUrl ->
            if (m_2.u(newUrl, "taaalproapp")) {
                val uriNs = Intent(Intent.ACTION_VIEW, Uri.parse(newUrl))
                uriNs.putExtra("from-page", pageName())
                requireContext().startActivity(uriNs)
            }
        }
    }
}
