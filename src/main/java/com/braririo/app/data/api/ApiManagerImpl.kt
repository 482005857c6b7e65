/*
 * Extends CoreApiManagerImpl with fixed constructor arguments and builds API interfaces against
 * urlUtils.apiUrl, always passing the device user id.
 */
package com.braririo.app.data.api

import com.braririo.app.commons.urlUtils
import com.braririo.old_core.app.data.api.CoreApiApp
import com.braririo.old_core.app.data.api.impl.CoreApiManagerImpl

@Deprecated("Remove")
class ApiManagerImpl(
	val deviceUserId: String,
	val appPackageName: String
) :
		CoreApiManagerImpl(
			false,
			"cityguide-android-app/5.4.7-build.1407/com.braririo.pekin",
			deviceUserId,
			appPackageName
		) {
	/**
	 * Reified Q lets callers write getInstance<SomeApi>() instead of passing the class.
	 */
	inline fun <reified Q> getInstance(): Q =
		getInstance(Q::class.java, urlUtils.apiUrl, deviceUserId)

	/**
	 * Calls getInstance again on every read of the property.
	 */
	val apiEndPoint: CoreApiApp
		get() = getInstance(CoreApiApp::class.java, urlUtils.apiUrl, deviceUserId)
}
