/*
 * A named TypeToken subclass that gives gson the PubnubChatMessage type to parse into.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.PubnubChatMessage
import com.google.gson.reflect.TypeToken

class StartPublishingTypeToken : TypeToken<PubnubChatMessage>()
