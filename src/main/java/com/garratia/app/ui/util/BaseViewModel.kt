package com.garratia.app.ui.util

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** Marks a screen's state. */
interface BaseUiState

/** Marks an event a screen sends to its view model. */
interface BaseUiEvent

/**
 * One state flow per screen, started from [uiInit] on first read; [setState] replaces it.
 */
abstract class BaseViewModel<S : BaseUiState, E : BaseUiEvent> : ViewModel() {
    private val _uiState by lazy { MutableStateFlow(uiInit()) }
    val uiState: StateFlow<S> get() = _uiState

    abstract fun uiInit(): S

    abstract fun onEvent(event: E)

    fun setState(reduce: S.(S) -> S) {
        _uiState.update { it.reduce(it) }
    }
}
