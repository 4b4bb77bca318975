/*
 * Lists the onboarding stages in order, each with a numeric key from 1 to 4.
 */
package onboarding

enum class OnboardingStep constructor(val key: Int) {
    WELCOME(1),
    TEAMS(2),
    PLAYERS(3),
    INTERESTS(4)
}
