package app.session

/**
 * The app's current language, one for the whole app: id is the backend's language id (as the
 * login URL's %lang% takes it), code its locale tag ("es") and name its display name. The
 * language picker writes code and name when the user changes it.
 */
class Language(
    var id: String = "",
    var code: String = "",
    var name: String = "",
)
