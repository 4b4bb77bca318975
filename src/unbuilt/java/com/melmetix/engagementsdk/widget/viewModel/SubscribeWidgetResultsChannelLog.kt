/*
 * Builds a log line from the channel name and the view model's string form, only when invoke is
 * called.
 */
package com.melmetix.engagementsdk.widget.viewModel

class SubscribeWidgetResultsChannelLog(private val channelName: String, private val viewModel: BaseViewModel) :
    () -> String {
    override fun invoke() = "BaseViewModel:subscribeWidgetResults:$channelName, $viewModel"
}
