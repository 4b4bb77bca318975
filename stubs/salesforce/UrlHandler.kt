// Stand-in for the Salesforce Marketing Cloud SDK's URL handler contract: the app gives the SDK the
// pending intent that opens a URL from a message.
package com.salesforce.marketingcloud

import android.app.PendingIntent
import android.content.Context

interface UrlHandler {
    fun handleUrl(context: Context, url: String, urlSource: String): PendingIntent?
}
