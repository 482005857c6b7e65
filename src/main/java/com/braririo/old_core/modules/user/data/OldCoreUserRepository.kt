/*
 * Exposes the stored user as a LiveData of CoreResource by mapping the user table's LiveData.
 */
package com.braririo.old_core.modules.user.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.braririo.old_core.app.commons.coreDatabase
import com.braririo.old_core.app.domain.models.CoreResource
import com.braririo.old_core.modules.user.data.models.CoreUserModel
import javax.inject.Inject

class OldCoreUserRepository @Inject constructor() {
    /**
     * Always wraps the user as a success; with no user, the result is a success with null data.
     */
    val user: LiveData<CoreResource<CoreUserModel>?> =
        coreDatabase.userDao.user.map<CoreUserModel?, CoreResource<CoreUserModel>?> { CoreResource.success(it) }
}
