package webview

/**
 * Keeps the code the login page's `lltm://…?code=` redirect carries, for the session that the
 * web view then persists.
 */
class ChooseTeamAction(private val viewModel: WebViewModel, private val code: String) {
    suspend operator fun invoke() {
        viewModel.saveLoginCode(code)
    }
}
