/*
 * Loads one team's info through the use case, keyed by teamId and source from the saved state, and
 * exposes it as Compose state the screen observes. Loading starts once in init and again whenever
 * the screen retries, while the loading flag and category state are written by the screen itself.
 */
package evvotro

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consents2.GetVenuesListUseCase
import app.repositories.ErrorResult
import app.usecase.clubs.TeamInfoUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import either.Either
import either.fold
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.CategoryItem
import teams.Team

/**
 * Holds the state of the EvvoTro screen: the loading flag, the team
 * info and the list of categories.
 */
@HiltViewModel
class EvvoTroViewModel @Inject constructor(
  val getTeamInfoUseCase: TeamInfoUseCase,
  val getVenuesListUseCase: GetVenuesListUseCase,
  savedStateHandle: SavedStateHandle,
) : ViewModel() {

  val titleState = mutableStateOf("")
  private val teamName = mutableStateOf("")
  /**
   * Empty when the navigation argument is missing, and the empty id is still passed to the use
   * case.
   */
  val teamId: String = savedStateHandle.get<String>("teamId") ?: ""
  val source: String = savedStateHandle.get<String>("source") ?: "client"

  val loading = mutableStateOf(false)
  val teamInfoState = mutableStateOf(UiTeamInfo())
  val categoriesState = mutableStateOf(UiCategoriesState())
  val searchText = mutableStateOf("")

  init {
    viewModelScope.launch {
      loadTeamData()
    }
  }

  fun getTeamName() = teamName.value

  /**
   * The default Right(null) means neither data nor error, which the screen renders as empty.
   */
  data class UiTeamInfo(
    val loading: Boolean = false,
    val teamInfo: Either<ErrorResult, Team?> = Either.Right<Team?>(null)
  )

  data class UiCategoriesState(
    val loading: Boolean = false,
    val categories: Either<ErrorResult, List<CategoryItem>?> = Either.Right(null)
  )

  suspend fun loadTeamData() {
    /**
     * Replacing the whole value drops any earlier team or error until the result comes back.
     */
    teamInfoState.value = UiTeamInfo(loading = true)
    val result = getTeamInfoUseCase.loadTeamInfo(
      teamId = teamId,
      source = source
    )
    /**
     * Either way loading ends false, and only success also records the team name read by
     * getTeamName.
     */
    result.fold(
      ifRight = {
        teamName.value = it.name
        teamInfoState.value =
          UiTeamInfo(loading = false, teamInfo = Either.Right(it))
      }, ifLeft = {
        teamInfoState.value = UiTeamInfo(
          loading = false, teamInfo = Either.Left(it)
        )
      }
    )
  }

}
