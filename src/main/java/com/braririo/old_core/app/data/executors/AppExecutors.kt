package com.braririo.old_core.app.data.executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors {
    /**
     * Made with the object, so each AppExecutors has its own thread and its own order.
     */
    private val diskIO = Executors.newSingleThreadExecutor()

    /** One background thread for database writes, so they run in order. */
    fun diskIO(): Executor = diskIO
}
