/*
 * Lists the account flows, each paired with a lowercase string key.
 */
package app.common.utils

enum class AccountAction(val type: String) {
    REGISTER("register"),
    FORGOT_PASSWORD("forgot_password"),
    RESEND_EMAIL("resend_email"),
    SIGN_IN("sign_in"),
    PROFILE("profile")
}
