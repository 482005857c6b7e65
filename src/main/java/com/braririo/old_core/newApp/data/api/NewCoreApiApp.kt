package com.braririo.old_core.newApp.data.api

/** Retrofit service of the app API. */
interface NewCoreApiApp
