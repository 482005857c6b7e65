/*
 * Top-level shortcuts that read CoreManager's language utilities and database on each access.
 */
package com.braririo.old_core.app.commons

import com.braririo.old_core.app.CoreManager

val coreLanguageUtils: LanguageUtils
    get() = CoreManager.languageUtils

val coreDatabase: CoreManager.CoreDatabase
    get() = CoreManager.database
