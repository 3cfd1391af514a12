/*
 * Drives the wishlist screen: on creation it loads the current user, fetches that user's wishlist
 * and maps each response to a show for the state, and onEvent turns taps into navigation or a
 * refetch. Loading is set before each fetch and cleared in the completion handler of the returned
 * job, so it clears whether the fetch succeeds or fails.
 */
package com.garratia.app.screen.wishlist

import androidx.lifecycle.viewModelScope
import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.HokyoMessage
import com.garratia.app.base.hokyoError
import com.garratia.app.base.onError
import com.garratia.app.base.onSuccess
import com.garratia.app.base.withResponseHandler
import com.garratia.app.data.model.UserModel
import com.garratia.app.ui.navigation.destination.HomeRoute
import com.garratia.app.ui.navigation.destination.VideoDetailsRoute
import com.garratia.app.ui.navigation.destination.WishlistRoute
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.app.ui.util.BaseViewModel
import com.garratia.share.data.model.mapper.toShow
import com.garratia.share.domain.usecase.UserUseCase
import com.garratia.share.domain.usecase.WishListUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel for the wishlist screen.
 */
class WishListViewModel(
    private val navigator: Navigator,
    private val hokyoCtx: HokyoCtx,
    private val wishListUseCase: WishListUseCase,
    private val userUseCase: UserUseCase
) : BaseViewModel<WishListState, WishListEvent>() {

    /**
     * Set in init before the first fetch, because getWishListVideos reads user.id.
     */
    lateinit var user: UserModel

    init {
        viewModelScope.launch {
            setState {
                copy(loading = true)
            }
            // Assigns user before the first fetch starts; the non-null assertion throws if getUser
            // returns null.
            user = userUseCase.getUser()!!
            // getWishListVideos launches a separate job, so loading stays true until that job
            // completes rather than only until it is started.
            getWishListVideos().invokeOnCompletion {
                setState {
                    copy(loading = false)
                }
            }
        }
    }

    private fun getWishListVideos(): Job = viewModelScope.launch {
        wishListUseCase.getWishListVideos(user.id).withResponseHandler()
            .onSuccess { result ->
                setState {
                    copy(
                        videoList = result.data.map { response ->
                            response.toShow()
                        }
                    )
                }
            }.onError {
                // Error stays true after a failure and is cleared only when OnRetry starts a new
                // fetch; the list keeps its previous contents.
                setState {
                    copy(error = true)
                }
                hokyoCtx.setMessage(HokyoMessage.hokyoError(it))
            }
    }

    override fun uiInit() = WishListState()

    override fun onEvent(event: WishListEvent) {
        when (event) {

            WishListEvent.OnBack -> {
                navigator.back()
            }

            WishListEvent.OnRetry -> {
                // Clears the error flag up front so a retry that succeeds does not leave it set.
                setState { copy(loading = true, error = false) }
                getWishListVideos().invokeOnCompletion {
                    setState { copy(loading = false) }
                }
            }

            is WishListEvent.OnVideoClick -> {
                navigator.navigate(VideoDetailsRoute(event.id))
            }

            WishListEvent.OnDiscoverMore -> {
                // Goes to HomeRoute and removes WishlistRoute from the back stack, so pressing
                // back from home does not return here.
                navigator.navigate(HomeRoute) {
                    popUpTo(WishlistRoute) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }
        }
    }
}
