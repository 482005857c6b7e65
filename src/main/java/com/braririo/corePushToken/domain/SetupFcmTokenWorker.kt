package com.braririo.corePushToken.domain

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.braririo.newApp.commons.sharedPreferences.GuidesSharedPreferencesManager
import com.google.firebase.messaging.FirebaseMessaging
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** Keeps the install's push token in the app's preferences. */
@HiltWorker
class SetupFcmTokenWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val preferences: GuidesSharedPreferencesManager
) : Worker(context, params) {

    override fun doWork(): Result {
        preferences.fcmToken = FirebaseMessaging.getInstance(applicationContext).getToken()
        return Result.success()
    }
}
