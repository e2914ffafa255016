/*
 * Callers pass the TITLE and CONTENT extras; onCreate sets the window title from the first and
 * loads the second as a URL in a full-screen WebView, an empty string when it is absent.
 */
package com.tools.box.setting

import android.os.Bundle
import android.webkit.WebView
import com.tools.box.base.BaseActivity

/**
 * Shows a policy: the TITLE extra as the title, the page at the CONTENT extra in a WebView.
 */
class PolicyActivity : BaseActivity() {
    companion object {
        const val TITLE = "title"
        const val CONTENT = "content"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(TITLE)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(CONTENT) ?: "")
    }
}
