package domain.usecases

import app.repositories.ConfigRepository

/** The layout service's use case that LayoutGenericViewModel is handed; the view model calls none of it. */
class GetLayoutByIdUseCase(private val repository: ConfigRepository)
