/*
 * Supplies a Unit result lazily, returning its toString text when invoked.
 */
package com.melmetix.engagementsdk.chat

internal class ConnectToChatRoomUnitText(
    private val result: Unit
) : Function0<Any> {
    override fun invoke(): Any {
        return result.toString()
    }

}
