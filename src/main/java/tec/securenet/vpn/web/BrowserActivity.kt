/*
 * Callers start it through starter, which puts the url in the intent. onCreate makes a bare
 * WebView the whole content and loads that url.
 */
package tec.securenet.vpn.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import tec.securenet.vpn.base.BaseActivity

/**
 * Shows the page at the url it is started with in a WebView.
 */
class BrowserActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // With no url extra, the WebView stays blank and nothing fails.
        intent.getStringExtra(KEY_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        private const val KEY_URL = "url"

        fun starter(context: Context, url: String) {
            context.startActivity(Intent(context, BrowserActivity::class.java).putExtra(KEY_URL, url))
        }
    }
}
