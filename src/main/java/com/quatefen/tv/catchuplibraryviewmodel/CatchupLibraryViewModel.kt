/*
 * Exposes a list of catchup categories to the screen through a unidirectional controller: callers
 * send actions, and the mutator turns each one into a flow of mutations. The reducer then folds
 * each mutation into a new immutable state. A load action clears any old error, sets the loading
 * flag, fetches from the API service off the main thread, then stores the categories or an error
 * message and ends by clearing the flag. The controller lives in the view model's scope, so it
 * stops when the view model is cleared.
 */
package com.quatefen.tv.catchuplibraryviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import at.florianschuster.control.Controller
import at.florianschuster.control.createController
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.mobiletvapi.models.response.CatchupCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * By default the screen starts not loading, with no categories and no error.
 */
class CatchupLibraryViewModel(
        private val initialState: State = State(false, null, null),
        private val mobileTvApiService: MobileTvApiService) : ViewModel() {

    sealed class Action {
        object LoadCatchupCategories : Action()
        object ClearErrorMessage : Action()
    }

    sealed class Mutation {
        data class SetLoading(val isLoading: Boolean) : Mutation()
        data class SetCatchupCategories(val catchupCategories: List<CatchupCategory>) : Mutation()
        data class SetErrorMessage(val errorMessage: String) : Mutation()
        object ClearErrorMessage : Mutation()
    }

    data class State(
            val isLoading: Boolean,
            val catchupCategories:  List<CatchupCategory>?,
            val errorMessage: String?
    )

    /**
     * The service call blocks until the response arrives, so it runs on the IO dispatcher.
     * Failures come back as exceptions, which the load flow catches.
     */
    private suspend fun getCatchupCategories() = withContext(Dispatchers.IO) {
        mobileTvApiService.sendCatchupRequest().blockingGet()
    }

    fun createController(coroutineScope: CoroutineScope): Controller<Action, State> =
            coroutineScope.createController(initialState,
                    mutator = { action ->
                        when(action) {
                            is Action.LoadCatchupCategories -> flow {
                                // Clears an error left over from an earlier attempt before the new
                                // request starts.
                                emit(Mutation.ClearErrorMessage)
                                emit(Mutation.SetLoading(true))
                                try {
                                    val catchupCategories = getCatchupCategories()
                                    emit(Mutation.SetCatchupCategories(catchupCategories))
                                } catch (ex: Exception) {
                                    // Some exceptions have a null message, so this falls back to
                                    // the exception's string form to keep the error text non-null.
                                    emit(Mutation.SetErrorMessage(ex.message ?: ex.toString()))
                                }
                                // Runs after either the success or the error branch, so a caught
                                // failure still ends the loading state.
                                emit(Mutation.SetLoading(false))
                            }
                            is Action.ClearErrorMessage -> flow {
                                emit(Mutation.ClearErrorMessage)
                            }
                        }
                    },
                    reducer = { mutation, previousState ->
                        when(mutation) {
                            is Mutation.SetLoading -> previousState.copy(isLoading = mutation.isLoading)
                            is Mutation.SetErrorMessage -> previousState.copy(errorMessage = mutation.errorMessage)
                            is Mutation.SetCatchupCategories -> previousState.copy(catchupCategories = mutation.catchupCategories)
                            is Mutation.ClearErrorMessage -> previousState.copy(errorMessage = null)
                        }
                    })

    /**
     * Created once at construction and tied to viewModelScope, so collection of actions stops when
     * the view model is cleared.
     */
    val controller = createController(viewModelScope)

    class Factory(private val mobileTvApiService: MobileTvApiService) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this view model with the default initial state.
            return CatchupLibraryViewModel(mobileTvApiService = mobileTvApiService) as T
        }
    }
}
