/*
 * Registers Koin bindings that map ten repository interfaces to their implementation classes. Each
 * implementation's constructor arguments are resolved from the same container with typed get
 * calls. Nearly all of them take HokyoApi and HokyoService, while UserRepository takes
 * UserDataSource. Every binding is a single, so Koin builds one instance on first request and
 * shares it with every later consumer.
 */
package com.garratia.share.data.core.di

import com.garratia.share.data.core.local.UserDataSource
import com.garratia.share.data.core.remote.HokyoApi
import com.garratia.share.data.core.remote.HokyoService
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
import com.garratia.share.data.core.repository.impl.AuthRepositoryImpl
import com.garratia.share.data.core.repository.impl.CategoryRepositoryImpl
import com.garratia.share.data.core.repository.impl.HomeRepositoryImpl
import com.garratia.share.data.core.repository.impl.LatestVideoRepositoryImpl
import com.garratia.share.data.core.repository.impl.PaymentRepositoryImpl
import com.garratia.share.data.core.repository.impl.SearchRepositoryImpl
import com.garratia.share.data.core.repository.impl.SubscriptionRepositoryImpl
import com.garratia.share.data.core.repository.impl.UserRepositoryImpl
import com.garratia.share.data.core.repository.impl.VideoRepositoryImpl
import com.garratia.share.data.core.repository.impl.WishListRepositoryImpl
import org.koin.dsl.module

/**
 * Nothing here resolves until the module is loaded into a Koin container, and a get for a type
 * with no loaded definition fails when the repository is first requested.
 */
val repositoryModule = module {
   // The service comes before the api here and in the next binding, and this order has to match
   // each constructor's parameter order.
   single<HomeRepository> { HomeRepositoryImpl(get<HokyoService>(), get<HokyoApi>()) }
 single<SubscriptionRepository> { SubscriptionRepositoryImpl(get<HokyoService>(), get<HokyoApi>()) }
 // From here on the api is passed first, so changing a constructor's parameter order means
 // changing its binding too.
 single<LatestVideoRepository> { LatestVideoRepositoryImpl(get<HokyoApi>(), get<HokyoService>()) }
 single<CategoryRepository> { CategoryRepositoryImpl(get<HokyoApi>(), get<HokyoService>()) }
 single<SearchRepository> { SearchRepositoryImpl(get<HokyoApi>(), get<HokyoService>()) }
 single<VideoRepository> { VideoRepositoryImpl(get<HokyoApi>(), get<HokyoService>()) }
 single<PaymentRepository> { PaymentRepositoryImpl(get<HokyoApi>(), get<HokyoService>()) }
 single<AuthRepository> { AuthRepositoryImpl(get<HokyoApi>(), get<HokyoService>()) }
 // This is the only repository built from UserDataSource rather than the remote api and service.
 single<UserRepository> { UserRepositoryImpl(get<UserDataSource>()) }
 single<WishListRepository> { WishListRepositoryImpl(get<HokyoApi>(), get<HokyoService>()) }
}
