package com.ixsafen.blazesdk.core.first_time_slide.models

/** The rows of the stories player's first-time slide, with their position. */
internal enum class StoryInstructionKind(val code: Int) {
    FORWARD(0),
    PAUSE(1),
    BACKWARD(2),
    TRANSITION(3),
}

/** The rows of the moments player's first-time slide, with their position. */
internal enum class MomentInstructionKind(val code: Int) {
    NEXT(0),
    PREV(1),
    PAUSE(2),
    PLAY(3),
}
