package formdata

/**
 * A file picked for a form's file question: its name and content address ([uri]); [url] and [id]
 * are set once it is uploaded.
 */
class FormFile(
    val name: String,
    val uri: String,
    var url: String? = null,
    var id: String? = null,
)
