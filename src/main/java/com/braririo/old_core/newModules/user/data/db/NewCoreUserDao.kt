/*
 * Declares an injectable class with no members or constructor parameters.
 */
package com.braririo.old_core.newModules.user.data.db

import javax.inject.Inject

class NewCoreUserDao @Inject constructor()
