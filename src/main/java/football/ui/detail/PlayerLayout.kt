package football.ui.detail

/** The three looks of a player page's header: A on the background, B on the brand colour, C over the photo. */
enum class PlayerLayout { A, B, C }
