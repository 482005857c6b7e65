/*
 * Declares the NewCoreUserRepository interface, which has no members.
 */
package com.braririo.old_core.newModules.user.data.repositories

interface NewCoreUserRepository
