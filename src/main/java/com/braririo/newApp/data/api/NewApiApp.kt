package com.braririo.newApp.data.api

import com.braririo.old_core.newApp.data.api.NewCoreApiApp

/** Retrofit service of the app API. */
interface NewApiApp : NewCoreApiApp
