/*
 * Declares an injectable class with no members or constructor parameters.
 */
package com.braririo.old_core.newModules.auth.data.db

import javax.inject.Inject

class NewCoreAuthTokenDao @Inject constructor()
