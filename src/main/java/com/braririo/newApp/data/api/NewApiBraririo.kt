package com.braririo.newApp.data.api

/** Retrofit service of the web site's API. */
interface NewApiBraririo
