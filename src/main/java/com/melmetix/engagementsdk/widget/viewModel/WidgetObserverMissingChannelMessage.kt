/*
 * Lazily supplies the fixed text reporting that the subscribe channel is null.
 */
package com.melmetix.engagementsdk.widget.viewModel

private val WidgetObserverMissingChannelMessage = { "subscribeChannel is null" }
