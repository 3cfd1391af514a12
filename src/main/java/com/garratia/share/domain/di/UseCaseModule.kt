/*
 * Registers every domain use case with Koin, each built from one repository and the shared
 * DispatcherProvider taken from the graph. Nothing here declares those repositories or the
 * DispatcherProvider, so another loaded module must provide them. Koin looks them up only when a
 * use case is first requested, so a missing binding fails then, not at startup.
 */
package com.garratia.share.domain.di

import com.garratia.share.core.DispatcherProvider
import com.garratia.share.data.core.repository.AuthRepository
import com.garratia.share.data.core.repository.CategoryRepository
import com.garratia.share.data.core.repository.HomeRepository
import com.garratia.share.data.core.repository.LatestVideoRepository
import com.garratia.share.data.core.repository.PaymentRepository
import com.garratia.share.data.core.repository.SearchRepository
import com.garratia.share.data.core.repository.SubscriptionRepository
import com.garratia.share.data.core.repository.UserRepository
import com.garratia.share.data.core.repository.VideoRepository
import com.garratia.share.data.core.repository.WishListRepository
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
import org.koin.dsl.module

/**
 * Each entry is a factory, so every injection gets a new use case instance, while the repositories
 * and dispatcher it receives keep whatever scope their own modules give them.
 */
val useCaseModule = module {
    // The type arguments on get pick each binding by type; if a repository were bound under
    // another type, lookup would fail at request time.
    factory<HomeUseCase> { HomeUseCase(get<HomeRepository>(), get<DispatcherProvider>()) }
    factory<SubscriptionUseCase> {
        SubscriptionUseCase(
            get<SubscriptionRepository>(),
            get<DispatcherProvider>()
        )
    }
    factory<LatestVideoUseCase> {
        LatestVideoUseCase(
            get<LatestVideoRepository>(),
            get<DispatcherProvider>()
        )
    }
    factory<CategoryUseCase> {
        CategoryUseCase(
            get<CategoryRepository>(),
            get<DispatcherProvider>()
        )
    }
    factory<SearchVideoUseCase> {
        SearchVideoUseCase(
            get<SearchRepository>(),
            get<DispatcherProvider>()
        )
    }
    factory<VideoUseCase> { VideoUseCase(get<VideoRepository>(), get<DispatcherProvider>()) }
    factory<AuthUseCase> { AuthUseCase(get<AuthRepository>(), get<DispatcherProvider>()) }
    factory<UserUseCase> { UserUseCase(get<UserRepository>(), get<DispatcherProvider>()) }
    factory<PaymentUseCase> { PaymentUseCase(get<PaymentRepository>(), get<DispatcherProvider>()) }
    // This use case takes the VideoRepository binding, so it shares that repository's instance or
    // scope with VideoUseCase.
    factory<GetAdvertisementUseCase> {
        GetAdvertisementUseCase(
            get<VideoRepository>(),
            get<DispatcherProvider>()
        )
    }

    // Order of entries does not matter, since Koin resolves each get lazily when the factory runs.
    factory<WishListUseCase> { WishListUseCase(get<WishListRepository>(), get<DispatcherProvider>()) }

}
