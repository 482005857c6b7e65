/*
 * Declares an abstract WorkManager worker base that adds nothing to Worker.
 */
package com.braririo.newModules.what_to_see.presentation

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

abstract class BaseWorker(context: Context, params: WorkerParameters) : Worker(context, params)
