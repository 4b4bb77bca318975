/*
 * Loads the welcome content and sets welcomeState around the call. It then loads interests for the
 * returned interest list and publishes them as welcomeResult.
 */
package onboarding

import android.content.Context
import either.Either
import onboarding.OnboardingViewModel.LoadingState
import onboarding.OnboardingViewModel.WelcomeResult

suspend fun OnboardingViewModel.getWelcome(context: Context) {
    welcomeState.value = LoadingState(true)
    val news = welcomeLoader.getWelcome(context)
    // The loading-off state carries the raw result, so a Left still reaches observers. In that
    // case the function then returns without touching welcomeResult.
    welcomeState.value = LoadingState(false, news)
    val welcome =
        when (news) {
            is Either.Right -> news.value
            is Either.Left -> return
        }
    welcomeResult.value =
        WelcomeResult(
            teams =
                interestsLoader.getInterests(
                    context,
                    welcome.interestList ?: emptyList(),
                    session,
                ),
        )
}
