/*
 * Hilt module in the singleton component that supplies app-wide configuration values, each told
 * apart by its @Named qualifier except the package name, which is bound as a plain String. None of
 * these providers is scoped, so Hilt calls them again on every injection.
 */
package com.braririo.app.commons

import android.content.Context

import com.braririo.app.BuildConfig
import com.braririo.app.R
import com.braririo.kosmo.string

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.Locale

import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
object CommonModule {
  /**
   * The default locale is read at injection time, so only values injected after a locale change
   * see the new one.
   */
  @Provides
  @Named("locale")
  fun providesLocale() : String = Locale.getDefault().toString()

  @Provides
  @Named("sentryKey")
  fun providesSentryKey(@ApplicationContext context: Context) : String = string(context, R.string.key_sentry)

  @Provides
  @Named("environment")
  fun providesEnvironment() : String = "prod"

  @Provides
  @Named("mobileServices")
  fun providesMobileServices() : String = "google"

  @Provides
  fun providesPackageName() : String = "com.braririo.pekin"

  @Provides
  @Named("versionCode")
  fun providesVersionCode() : Int = BuildConfig.VERSION_CODE

  @Provides
  @Named("versionName")
  fun providesVersionName() : String = "5.4.7-build.1407"
}
