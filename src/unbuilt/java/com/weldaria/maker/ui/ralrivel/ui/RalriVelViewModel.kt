/*
 * Holds UI state for RalriVel items: one Compose state per operation (fetch, create, delete, edit,
 * download), a paging error state, and StateFlows for loading, editing, deleting and a new pass
 * name. Each MutableStateFlow is public and paired with a read-only view from asStateFlow, so a
 * value set on the mutable field is what its flow emits. The session is read only once, to seed
 * userId.
 */
package com.weldaria.maker.ui.ralrivel.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import common.Resource
import app.session.Session
import digitalpassdata.RalriVelData
import digitalpassdata.DownloadRalriVelResult
import digitalpassdata.NewRalriVelResult
import digitalpassusecase.DeleteRalriVel
import digitalpassusecase.DownloadRalriVel
import digitalpassusecase.EditRalriVel
import digitalpassusecase.GetRalriVel
import digitalpassusecase.GetRalriVelById
import digitalpassusecase.NewRalriVel
import errors.ErrorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RalriVelViewModel(
    session: Session,
    private val getRalriVelUseCase: GetRalriVel,
    private val getRalriVelByIdUseCase: GetRalriVelById,
    private val newRalriVelUseCase: NewRalriVel,
    private val deleteRalriVelUseCase: DeleteRalriVel,
    private val editRalriVelUseCase: EditRalriVel,
    private val downloadRalriVelUseCase: DownloadRalriVel

) : ViewModel() {

    /**
     * Read once at construction. A null user gives an empty string, and later session changes do
     * not update it.
     */
    val userId = mutableStateOf(session.user?.userId ?: "")
    val pagingState = mutableStateOf(UiErrorPagedState())

    val ralriVelState = mutableStateOf(UiRalriVelState())
    val newRalriVelState = mutableStateOf(UiNewRalriVelState())
    val deleteRalriVelState = mutableStateOf(UiDeleteRalriVelState())
    val editRalriVelState = mutableStateOf(UiEditRalriVelState())
    val downloadRalriVelState = mutableStateOf(UiDownloadRalriVelState())

    /**
     * The read-only flow below mirrors this one, so collectors of isLoadingFlow see every value
     * set here.
     */
    val isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = isLoading.asStateFlow()

    val isEditing = MutableStateFlow(false)
    val isEditingFlow: StateFlow<Boolean> = isEditing.asStateFlow()

    val newPassName = MutableStateFlow("")
    val newPassNameFlow: StateFlow<String> = newPassName.asStateFlow()

    val isDeleting = MutableStateFlow(false)
    val isDeletingFlow: StateFlow<Boolean> = isDeleting.asStateFlow()

    /**
     * New instances start with loading set to false and a loading resource that holds null data.
     */
    data class UiRalriVelState(
        val loading: Boolean = false,
        val ralriVel: Resource<ErrorType, RalriVelData> = Resource.ResourceLoading(null)
    )

    data class UiNewRalriVelState(
        val newRalriVel: Resource<ErrorType, NewRalriVelResult> = Resource.ResourceLoading(null)
    )

    /**
     * The payload is typed Any, so the result of a delete carries no specific type here.
     */
    data class UiDeleteRalriVelState(
        val deleteRalriVel: Resource<ErrorType, Any> = Resource.ResourceLoading(null)
    )

    data class UiDownloadRalriVelState(
        val loading: Boolean = false,
        val downloadRalriVel: Resource<ErrorType, DownloadRalriVelResult> = Resource.ResourceLoading(null)
    )

    data class UiEditRalriVelState(
        val editRalriVel: Resource<ErrorType, Boolean> = Resource.ResourceLoading(null)
    )

    data class UiErrorPagedState(
        val error: Boolean = false,
        val errorType : ErrorType = ErrorType.Unknown(description = "Unknown")
    )

}
