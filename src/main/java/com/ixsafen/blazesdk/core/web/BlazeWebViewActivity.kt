package com.ixsafen.blazesdk.core.web

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebView
import androidx.activity.ComponentActivity
import app.webview.EmptyWebViewClient
import app.widget2.CtaArgs

/**
 * Opens a CTA link inside the SDK: a web view loading the url of the [CtaArgs] passed under
 * "BlazeWebViewArgs", titled with its title. Without arguments it closes at once.
 */
class BlazeWebViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("BlazeWebViewArgs", CtaArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("BlazeWebViewArgs") as? CtaArgs
        }
        if (args == null) {
            finish()
            return
        }
        title = args.title
        val webView = WebView(this).apply {
            webViewClient = EmptyWebViewClient()
            settings.javaScriptEnabled = true
        }
        setContentView(webView)
        webView.loadUrl(args.url)
    }
}
