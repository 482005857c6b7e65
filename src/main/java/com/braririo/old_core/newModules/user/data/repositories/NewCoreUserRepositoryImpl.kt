/*
 * Implements the memberless NewCoreUserRepository and keeps, as private constructor properties,
 * the app API service, the new and old user DAOs, two mappers and the old user repository.
 */
package com.braririo.old_core.newModules.user.data.repositories

import com.braririo.old_core.modules.user.data.OldCoreUserRepository
import com.braririo.old_core.modules.user.data.db.CoreUserDao
import com.braririo.old_core.modules.user.data.db.mapper.CoreUserDbMapper
import com.braririo.old_core.newApp.data.api.NewCoreApiApp
import com.braririo.old_core.newModules.user.data.db.NewCoreUserDao
import com.braririo.old_core.newModules.user.data.mappers.PersonalDataResponseDataMapper

/**
 * The constructor has no Inject annotation, so whoever builds this must pass all six arguments.
 */
class NewCoreUserRepositoryImpl(
    private val api: NewCoreApiApp,
    private val dao: NewCoreUserDao,
    private val oldDao: CoreUserDao,
    private val personalDataMapper: PersonalDataResponseDataMapper,
    private val userDbMapper: CoreUserDbMapper,
    private val oldUserRepository: OldCoreUserRepository
) : NewCoreUserRepository
