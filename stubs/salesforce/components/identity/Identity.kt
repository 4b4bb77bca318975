// Stand-in for the Salesforce Marketing Cloud SDK's identity: keeps the profile id and the profile
// attributes it is given.
package com.salesforce.marketingcloud.sfmcsdk.components.identity

class Identity {

    /** The last profile id set, or null before any. */
    var profileId: String? = null
        private set

    /** The profile attributes set, by name. */
    val profileAttributes: Map<String, String> get() = attributes

    private val attributes = linkedMapOf<String, String>()

    fun setProfileId(profileId: String) {
        this.profileId = profileId
    }

    fun setProfileAttribute(key: String, value: String) {
        attributes[key] = value
    }
}
