/*
 * Pairs a result's status with its data or its error message: success leaves the message null, and
 * error leaves the data null.
 */
package com.braririo.old_core.app.domain.models

enum class Status { SUCCESS, ERROR, LOADING }

data class CoreResource<T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?) = CoreResource(Status.SUCCESS, data, null)

        fun <T> error(message: String?) = CoreResource<T>(Status.ERROR, null, message)
    }
}
