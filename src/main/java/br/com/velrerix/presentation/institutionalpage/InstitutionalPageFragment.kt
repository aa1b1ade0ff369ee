/*
 * Hosts one institutional page in a WebView. newInstance stores the menu's url in the arguments,
 * onCreateView builds the WebView with JavaScript enabled, and onViewCreated loads that url.
 */
package br.com.velrerix.presentation.institutionalpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu

/** One institutional page as a home tab: the page's address shown in place. */
class InstitutionalPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val url = requireArguments().getString(ARG_URL)
        // A null or blank url leaves the WebView empty.
        if (!url.isNullOrBlank()) (view as WebView).loadUrl(url)
    }

    companion object {
        private const val ARG_URL = "institutional_page_url"

        fun newInstance(menu: InstitutionalPageGroupMenu): InstitutionalPageFragment =
            InstitutionalPageFragment().apply { arguments = bundleOf(ARG_URL to menu.url) }
    }
}
