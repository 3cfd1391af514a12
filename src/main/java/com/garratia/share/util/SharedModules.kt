package com.garratia.share.util

import com.garratia.share.core.di.coreModule
import com.garratia.share.data.core.di.datasourceModule
import com.garratia.share.data.core.di.networkModule
import com.garratia.share.data.core.di.repositoryModule
import com.garratia.share.di.databaseModule
import com.garratia.share.domain.di.useCaseModule
import org.koin.core.module.Module

/**
 * Koin modules for the shared layers: network, core, repository, use case, data source and database.
 */
val sharedModules = listOf<Module>(
    networkModule,
    coreModule,
    repositoryModule,
    useCaseModule,
    datasourceModule,
    databaseModule
)
