package com.braririo.newApp.data.api

/** Retrofit service of the authentication API. */
interface NewApiAuth
