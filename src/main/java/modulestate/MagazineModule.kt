package modulestate

import app.magazine.MagazineList
import app.repositories.ErrorResult
import either.Either

/** The magazines module's state (RowDigitalMagazineDrawer). */
object MagazineModule {
    /** [content] is Right(null) until the row is loaded. */
    data class ModuleState(
        val isLoading: Boolean = false,
        val content: Either<ErrorResult, MagazineList?> = Either.Right(null)
    )
}
