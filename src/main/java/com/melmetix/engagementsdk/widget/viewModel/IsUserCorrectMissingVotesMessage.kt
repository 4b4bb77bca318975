/*
 * Lazily supplies the fixed text reporting that the correct votes are null.
 */
package com.melmetix.engagementsdk.widget.viewModel

private val IsUserCorrectMissingVotesMessage = { "correct votes are null" }
