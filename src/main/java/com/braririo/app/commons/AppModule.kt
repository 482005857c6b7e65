package com.braririo.app.commons

import com.braririo.core_base.app.data.sharedPreferences.SharedPreferenceManager
import com.braririo.core_base.currency.manager.CurrencyManager
import com.braririo.core_base.currency.manager.CurrencyManagerImpl
import com.braririo.newApp.commons.sharedPreferences.GuidesSharedPreferencesManager
import com.braririo.old_core.app.CoreManager
import com.braririo.trackErrors.logger.Logger
import com.braririo.trackErrors.logger.LoggerImpl
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    fun providesLogger(logger: LoggerImpl): Logger = logger

    @Provides
    fun providesCurrencyManager(currencyManager: CurrencyManagerImpl): CurrencyManager = currencyManager

    @Provides
    fun providesSharedPreferenceManager(preferences: GuidesSharedPreferencesManager): SharedPreferenceManager = preferences

    /** Set up at start by `AppManager.gsonSetup()`. */
    @Provides
    fun providesGson(): Gson = CoreManager.gson
}
