package app.ui.fans

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.repositories.ErrorResult
import app.repositories.MiscellaneousRepository
import app.repositories.ProfileStateFactory
import com.weldaria.maker.repositories.remote.dto.fan.FanDirectoryDto
import kotlinx.coroutines.flow.Flow

/**
 * The fan club directory, paged (most members first) through the miscellaneous service; a page
 * that fails ends the list and leaves its error in [error].
 */
class FanDirectoryViewModel(repository: MiscellaneousRepository) : ViewModel() {
    val error = mutableStateOf<ErrorResult?>(null)

    val fans: Flow<PagingData<FanDirectoryDto>> =
        Pager(PagingConfig(pageSize = 10), pagingSourceFactory = ProfileStateFactory(repository, false) { error.value = it })
            .flow.cachedIn(viewModelScope)
}
