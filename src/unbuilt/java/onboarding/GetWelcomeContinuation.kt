package onboarding

import android.content.Context
import either.Either
import onboarding.OnBoardingViewModel.LoadingState
import onboarding.OnBoardingViewModel.WelcomeResult

suspend fun OnBoardingViewModel.getWelcome(context: Context) {
    welcomeState.value = LoadingState(true)
    val news = welcomeLoader.load(context)
    welcomeState.value = LoadingState(false, news)
    // A Left stops here: welcomeState already holds the failure, and interests are never loaded.
    val welcome =
        when (news) {
            is Either.Right -> news.value
            is Either.Left -> return
        }
    // A null interest list loads as empty.
    welcomeResult.value =
        WelcomeResult(
            teams =
                interestsLoader.load(
                    context,
                    welcome.interestList ?: emptyList(),
                    session,
                ),
        )
}
