package errors

/**
 * Error codes the repositories and screens share: the code shown or matched, and its message.
 */
enum class ErrorCode(val code: String, val message: String) {
    CLASSIFICATION("classification-empty", "Classification is empty"),
    ROW_MAGAZINES("row-magazines-empty", "Magazines are empty"),
    USER_FORBIDDEN_DELETE_ACCOUNT("user-forbidden-delete-account", "The user cannot delete the account"),
}
