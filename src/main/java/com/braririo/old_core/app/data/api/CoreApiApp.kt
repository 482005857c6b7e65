package com.braririo.old_core.app.data.api

/** Retrofit service of the app API (its calls belong to screens outside this app). */
interface CoreApiApp
