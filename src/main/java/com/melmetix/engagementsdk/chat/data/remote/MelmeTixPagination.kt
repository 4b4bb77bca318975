package com.melmetix.engagementsdk.chat.data.remote

/**
 * Which page to load: the first one, or the page after or before the last one loaded.
 */
enum class MelmeTixPagination {
    FIRST,
    NEXT,
    PREVIOUS,
}
