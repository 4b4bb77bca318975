/*
 * Copies subscriber details into a GuestTable row and hands it to the local guest data source's
 * update.
 */
package app.consents2

import app.db.entity.GuestTable
import app.onboarding.model.SubscriberDetails
import data.source.GuestLocalDataSource

class SaveLimitAddTrackUseCase(
    private val repository: GuestLocalDataSource
) {

    suspend operator fun invoke(subscriberDetails: SubscriberDetails){

        // Each field is copied one to one except currentLanguage, which fills language; id is
        // always set to 1, so every call passes the same row id whatever the subscriber.
        repository.updateGuest(
            GuestTable(
                uuid = subscriberDetails.uuid,
                makerId = subscriberDetails.makerId,
                minorVersionPrivacyPolicy = subscriberDetails.minorVersionPrivacyPolicy,
                majorVersionPrivacyPolicy = subscriberDetails.majorVersionPrivacyPolicy,
                externalIdentitiesAtt= subscriberDetails.externalIdentitiesAtt,
                clientDspId = subscriberDetails.clientDspId,
                isAppRegistered = subscriberDetails.isAppRegistered,
                isPrivacyPolicyAccepted = subscriberDetails.isPrivacyPolicyAccepted,
                language = subscriberDetails.currentLanguage,
                userVersion = subscriberDetails.userVersion,
                id = 1
            )
        )
    }
}
