/*
 * Supplies log text with the coroutine scope and raw program-data network result;
 * processProgramDataResult hands it to log before parsing.
 */
package com.melmetix.engagementsdk.widget.services.network

import com.melmetix.network.NetworkResult


import kotlinx.coroutines.CoroutineScope

internal class ProgramDataResultMessage(
    private val scope: CoroutineScope,
    private val networkResult: NetworkResult
) : Function0<String> {
    override fun invoke(): String {
        return "processResultWitCustomException : $scope , network Result: $networkResult"
    }
}
