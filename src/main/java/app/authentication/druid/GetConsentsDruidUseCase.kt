/*
 * Fetches a user's consents, maps them with toConsentsInfo and keeps only those that apply to the
 * user's role. getConsents runs the fetch, mapping and filtering inside one try, so a failure in
 * any of them becomes a Left whose message text is passed to logMessage. filterConsents uses only
 * its arguments and can be called on its own.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.onboarding.model.UserRole
import app.repositories.ConsentsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.onboarding.model.ConsentItem
import app.onboarding.model.ConsentUpdate
import data.mapper.toConsentsInfo
import either.Either
import either.exhaustive
import util.log.Logger2

class GetConsentsDruidUseCase constructor(
    val repository: ConsentsRepository,
) {

    /**
     * Failures in the fetch, the mapping or the filtering all become Left; Right carries the
     * consents of both lists that apply to the role.
     */
    suspend fun getConsents(userId: String, isProspect: Boolean?): Either<ErrorResult, List<ConsentItem>> {
        return try {
            val result = repository.getConsents(userId)
            val consentInfo = result.toConsentsInfo()
            Either.Right(filterConsents(consentInfo, isProspect))
        } catch (t: Throwable) {
            Logger2.error(t)
            val errorResult = DspErrorMapper.toErrorState(t)
            Either.Left(errorResult)
        }.also {
            // Log the error message when the call failed
            when (it) {
                is Either.Right -> it.value
                is Either.Left -> it.value.getMessageText().logMessage()
            }.exhaustive
        }
    }

    /**
     * Items with null or empty roles apply to every role. Kept consents come first, then kept
     * noConsents, each in its original order. Example: consents [A with null roles, B with roles
     * [UserRole.GUEST.id]] and noConsents [C with roles [3]], isProspect false, give [A, B, C].
     */
    fun filterConsents(consentInfo: ConsentUpdate,isProspect: Boolean?
    ): ArrayList<ConsentItem> {

        val primary= arrayListOf<ConsentItem>()
        val secondary= arrayListOf<ConsentItem>()
        consentInfo.consents.forEach {
            // Only true selects the prospect checks; false and null take identical guest checks,
            // so an unknown role is filtered like a guest.
            if(isProspect==true){
                if(it.roles.isNullOrEmpty()||it.roles!!.contains(
                        UserRole.PROSPECTS.id)) primary.add(it)
            }
            else if(isProspect==false){
                if(it.roles.isNullOrEmpty() || it.roles!!.contains(
                        UserRole.GUEST.id)) primary.add(it)
            }
            else if(isProspect==null){
                if(it.roles.isNullOrEmpty() || it.roles!!.contains(
                        UserRole.GUEST.id)) primary.add(it)
            }
        }

        // noConsents compares against literal ids: 1 when isProspect is true, 3 when it is false
        // or null.
        consentInfo.noConsents.forEach {
            if(isProspect==true){
                if(it.roles.isNullOrEmpty()||it.roles!!.contains(1)) secondary.add(it)
            }
            else if(isProspect==false){
                if(it.roles.isNullOrEmpty()||it.roles!!.contains(3)) secondary.add(it)
            }
            else if(isProspect==null){
                if(it.roles.isNullOrEmpty()||it.roles!!.contains(3)) secondary.add(it)
            }
        }

        // Appending secondary puts every kept noConsents item after all kept consents items.
        primary.addAll(secondary)
        return primary
    }
}
