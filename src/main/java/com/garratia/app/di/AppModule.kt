package com.garratia.app.di

import com.garratia.app.base.HokyoCtx
import com.garratia.app.base.analytics.Analytics
import com.garratia.app.domain.firebase.GetFirebaseTokenUseCase
import com.garratia.app.ui.navigation.util.Navigator
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The app's own singles: one Navigator and one HokyoCtx shared by the activity and every view model.
 */
val appModule = module {
    single { Navigator() }
    single { HokyoCtx() }
    single { Analytics(androidContext()) }
    single { GetFirebaseTokenUseCase(get()) }
}
