/*
 * Declares an injectable class with no members.
 */
package com.braririo.old_core.modules.user.data.db.mapper

import javax.inject.Inject

class CoreUserDbMapper @Inject constructor()
