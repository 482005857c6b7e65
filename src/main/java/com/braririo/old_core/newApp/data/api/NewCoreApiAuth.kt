package com.braririo.old_core.newApp.data.api

/** Retrofit service of the authentication API. */
interface NewCoreApiAuth
