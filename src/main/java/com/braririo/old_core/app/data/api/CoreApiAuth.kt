package com.braririo.old_core.app.data.api

/** Retrofit service of the authentication API. */
interface CoreApiAuth
