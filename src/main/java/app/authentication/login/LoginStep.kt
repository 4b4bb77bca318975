package app.authentication.login

/**
 * The screens a login flow registers in the navigation graphs: its initial, set-up and final steps.
 */
enum class LoginStep {
    NAVBARLOADING,
    ONBOARDING,
    LOGINDSP,
    LOGINDRUID,
    CONSENTSDSP,
    CONSENTSDRUID,
    LEGALCONDITIONSDSP,
    LEGALCONDITIONSDRUID,
    MAINSCREEN,
    WEBVIEW,
    NOTIFICATIONS,
    PROFILEDSP,
    PROFILEDRUID,
    LOGINALLIANCE,
    PROFILEALLIANCE,
}
