package com.melmetix.comment

/**
 * How a comment session shows comments the server filtered: hidden from everyone but their
 * author (FILTERED), or shown with the text the host's filter gives (CUSTOM).
 */
enum class ProfaneComment {
    FILTERED,
    CUSTOM,
}
