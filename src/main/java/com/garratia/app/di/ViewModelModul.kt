/*
 * Tells Koin how to build each screen's ViewModel. Each viewModel block is a factory that runs
 * when a screen first asks for that ViewModel, and it fills each constructor argument from the
 * dependency graph with get(). The use cases, Navigator, HokyoCtx and Analytics must be declared
 * in other loaded modules. If a definition is missing, nothing fails until that factory first
 * runs. The module holds no state of its own.
 */
package com.garratia.app.di

import androidx.lifecycle.SavedStateHandle
import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.analytics.Analytics
import com.garratia.app.domain.firebase.GetFirebaseTokenUseCase
import com.garratia.app.screen.auth.login.LoginViewModel
import com.garratia.app.screen.auth.registration.RegisterViewModel
import com.garratia.app.screen.category.CategoryViewModel
import com.garratia.app.screen.categoryVideos.CategoryVideoViewModel
import com.garratia.app.screen.home.HomeViewModel
import com.garratia.app.screen.latestVideo.LatestVideoViewModel
import com.garratia.app.screen.myAccount.MyAccountViewModel
import com.garratia.app.screen.payment.PaymentViewModel
import com.garratia.app.screen.search.SearchViewModel
import com.garratia.app.screen.splash.SplashViewModel
import com.garratia.app.screen.subscribePlan.SubscriptionPlanViewModel
import com.garratia.app.screen.trendingVideos.TrendingVideosViewModel
import com.garratia.app.screen.videoDetails.VideoDetailsViewModel
import com.garratia.app.screen.wishlist.WishListViewModel
import com.garratia.app.ui.navigation.util.Navigator
import com.garratia.share.domain.usecase.AuthUseCase
import com.garratia.share.domain.usecase.CategoryUseCase
import com.garratia.share.domain.usecase.GetAdvertisementUseCase
import com.garratia.share.domain.usecase.HomeUseCase
import com.garratia.share.domain.usecase.LatestVideoUseCase
import com.garratia.share.domain.usecase.PaymentUseCase
import com.garratia.share.domain.usecase.SearchVideoUseCase
import com.garratia.share.domain.usecase.SubscriptionUseCase
import com.garratia.share.domain.usecase.UserUseCase
import com.garratia.share.domain.usecase.VideoUseCase
import com.garratia.share.domain.usecase.WishListUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin must load this module at startup together with the modules that provide every requested
 * type, or the get() calls below fail.
 */
val viewModelModules = module {
    // Typed get<T>() calls must match the constructor's parameter order. If parameters of
    // different types are swapped, compilation fails here instead of wiring the wrong object.
    viewModel {
        HomeViewModel(
            get<HomeUseCase>(),
            get<Navigator>()
        )
    }
    viewModel {
        CategoryViewModel(
            get<HomeUseCase>(),
            get<Navigator>(),
            get<HokyoCtx>()
        )
    }
    viewModel {
        TrendingVideosViewModel(
            get<Navigator>(),
            get<HomeUseCase>(),
            get<HokyoCtx>()
        )
    }
    viewModel {
        MyAccountViewModel(
            get<Navigator>(),
            get<UserUseCase>(),
            get<AuthUseCase>(),
            get<HokyoCtx>()
        )
    }
    // The SavedStateHandle comes from Koin's viewModel DSL for this instance, so it holds the
    // saved state of the screen that owns it. LoginViewModel and RegisterViewModel list identical
    // dependencies here, but the two blocks are independent of each other.
    viewModel {
        LoginViewModel(
            get<Navigator>(),
            get<AuthUseCase>(),
            get<HokyoCtx>(),
            get<GetFirebaseTokenUseCase>(),
            get<UserUseCase>(),
            get<SavedStateHandle>()
        )
    }
    viewModel {
        RegisterViewModel(
            get<Navigator>(),
            get<AuthUseCase>(),
            get<HokyoCtx>(),
            get<GetFirebaseTokenUseCase>(),
            get<UserUseCase>(),
            get<SavedStateHandle>()
        )
    }
    viewModel {
        SubscriptionPlanViewModel(
            get<Navigator>(),
            get<SubscriptionUseCase>(),
            get<HokyoCtx>(),
            get<UserUseCase>(),
            get<Analytics>(),
            get<PaymentUseCase>()
        )
    }
    // Each bare get() takes its type from the constructor parameter in that position. A reordering
    // of LatestVideoViewModel's first two parameters is picked up without any edit here.
    viewModel {
        LatestVideoViewModel(
            get(),
            get(),
            get<LatestVideoUseCase>()
        )
    }
    // The first two arguments are inferred the same way. Only CategoryUseCase and the handle are
    // named explicitly.
    viewModel {
        CategoryVideoViewModel(get(), get(), get<CategoryUseCase>(), get<SavedStateHandle>())
    }
    viewModel {
        SearchViewModel(
            get<Navigator>(),
            get<HokyoCtx>(),
            get<SearchVideoUseCase>()
        )
    }
    // Every one of these ten dependencies must resolve, or the details screen's ViewModel cannot
    // be created.
    viewModel {
        VideoDetailsViewModel(
            get<Navigator>(),
            get<HokyoCtx>(),
            get<VideoUseCase>(),
            get<UserUseCase>(),
            get<GetAdvertisementUseCase>(),
            get<WishListUseCase>(),
            get<AuthUseCase>(),
            get<PaymentUseCase>(),
            get<Analytics>(),
            get<SavedStateHandle>()
        )
    }
    viewModel {
        PaymentViewModel(
            get<Navigator>(),
            get<HokyoCtx>(),
            get<PaymentUseCase>(),
            get<UserUseCase>(),
            get<Analytics>(),
            get<SavedStateHandle>()
        )
    }
    // The first two arguments are inferred from WishListViewModel's constructor, like the
    // latest-video block.
    viewModel {
        WishListViewModel(
            get(),
            get(),
            get<WishListUseCase>(),
            get<UserUseCase>()
        )
    }

    // Navigator is this ViewModel's only dependency.
    viewModel {
        SplashViewModel(get<Navigator>())
    }
}
