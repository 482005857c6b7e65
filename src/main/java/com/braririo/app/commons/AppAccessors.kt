package com.braririo.app.commons

import com.braririo.app.data.db.AppDatabase
import com.braririo.newApp.presentation.navigator.AppNavigator
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.app.commons.LanguageUtils
import com.braririo.old_core.app.data.executors.AppExecutors

val database: AppDatabase
    get() = CoreManager.database as AppDatabase

val executors: AppExecutors
    get() = CoreManager.executors

val languageUtils: LanguageUtils
    get() = CoreManager.languageUtils

val urlUtils: CoreManager.UrlUtils
    get() = CoreManager.urlUtils

val oldOldAppNavigator: AppNavigator
    get() = CityGuidesApplication.application.oldAppNavigator
