package app.onboarding.model

/**
 * A user's consents: those given (consents) and those not given (noConsents).
 */
data class ConsentUpdate(
    val consents: List<ConsentItem>,
    val noConsents: List<ConsentItem>,
)
