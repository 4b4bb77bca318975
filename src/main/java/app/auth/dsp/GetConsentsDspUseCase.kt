/*
 * Fetches the consents for a language from ConsentsRepository, maps them with toConsentsInfo and
 * returns only those that fit a fan, a guest or an unknown user. invoke catches any Throwable from
 * fetching, mapping or filtering, logs it and returns a Left built by DspErrorMapperAlt.
 * filterConsents merges the matching items of the two source lists into one list. No dispatcher is
 * switched, so the work runs in the caller's context.
 */
package app.auth.dsp

import app.errors.DspErrorMapperAlt
import data.mapper.toConsentsInfo
import app.navigation.logMessage
import app.onboarding.model.ConsentItem
import app.onboarding.model.ConsentUpdate
import app.onboarding.model.UserRole
import app.repositories.ConsentsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import either.Either
import either.ResultGuard
import timber.log.Timber

class GetConsentsDspUseCase(private val repository: ConsentsRepository
) {
    // Keeps the consents that apply to the user's role; consents without roles apply to everyone
    private fun filterConsents(data: ConsentUpdate, isFan: Boolean?): ArrayList<ConsentItem> {
        // Collects matches from data.consents, while noConsents matches go to the next list so
        // they can be appended after these.
        val fanConsentsMatchedList = ArrayList<ConsentItem>()
        val fanMoreConsentsMatchedList = ArrayList<ConsentItem>()

        data.consents.forEach { item ->
            val roleIds = item.roles
            when {
                isFan == true -> {
                    // For example, with isFan = true a consent with roles [3] is dropped, and one
                    // whose roles are null or empty is kept.
                    if (roleIds.isNullOrEmpty() || roleIds.contains(UserRole.FAN.id)) {
                        fanConsentsMatchedList.add(item)
                    }
                }

                isFan == false -> {
                    if (roleIds.isNullOrEmpty() || roleIds.contains(UserRole.GUEST.id)) {
                        fanConsentsMatchedList.add(item)
                    }
                }

                // A null isFan takes the same guest check as false, so an unknown user gets the
                // guest set.
                isFan == null -> {
                    if (roleIds.isNullOrEmpty() || roleIds.contains( UserRole.GUEST.id)) {
                        fanConsentsMatchedList.add(item)
                    }
                }
            }
        }

        data.noConsents.forEach { item ->
            val roleIds = item.roles
            when {
                isFan == true -> {
                    // Here fans match the literal role id 1, and guests or unknown users match the
                    // literal role id 3.
                    if (roleIds.isNullOrEmpty() || roleIds.contains(1)) {
                        fanMoreConsentsMatchedList.add(item)
                    }
                }
                isFan == false -> {
                    if (roleIds.isNullOrEmpty() || roleIds.contains(3)) {
                        fanMoreConsentsMatchedList.add(item)
                    }
                }
                isFan == null -> {
                    if (roleIds.isNullOrEmpty() || roleIds.contains(3)) {
                        fanMoreConsentsMatchedList.add(item)
                    }
                }
            }
        }
        // The consents come first, in their order, then the matching noConsents.
        fanConsentsMatchedList.addAll(fanMoreConsentsMatchedList)
        return fanConsentsMatchedList
    }

    suspend operator fun invoke(languageCode: String, isFan: Boolean?,
    ): Either<ErrorResult, List<ConsentItem>> {
        val outcome: Either<ErrorResult, List<ConsentItem>> = try {
            // The mapped result is a ConsentUpdate holding both the consents and noConsents lists
            // that filterConsents reads.
            val result = repository.getConsents(languageCode).toConsentsInfo()
            Either.Right(filterConsents(result, isFan))
        } catch (e: Throwable) {
            Timber.e(e)
            val error = DspErrorMapperAlt.toErrorState(e)
            Either.Left(error)
        }
        // Log the message of a failed result; a successful one passes through unchanged
        ResultGuard.exhaustive(
            when (outcome) {
                is Either.Right -> outcome.value
                is Either.Left -> outcome.value.getMessageText().logMessage()
            }
        )
        return outcome
    }
}
