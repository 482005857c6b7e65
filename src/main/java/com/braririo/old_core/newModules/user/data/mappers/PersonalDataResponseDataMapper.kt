/*
 * Declares an injectable class with no members or constructor parameters.
 */
package com.braririo.old_core.newModules.user.data.mappers

import javax.inject.Inject

class PersonalDataResponseDataMapper @Inject constructor()
