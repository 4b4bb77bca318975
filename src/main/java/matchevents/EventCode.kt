package matchevents

/**
 * The codes the football service sends for the kinds of match events the header tells apart: an
 * event's type (a goal) and its qualification (an own goal, a penalty).
 */
enum class EventCode(val code: String) {
    GOAL("goal"),
    OWNGOAL("own-goal"),
    PENALTY("penalty"),
}
