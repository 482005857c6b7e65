package com.braririo.old_core.app.commons.url

/** The app's start page and server addresses. */
class BuildConfigHandler(
    val startUrl: String,
    val webUrl: String,
    val fUrl: String,
    val cdnUrl: String,
    val apiUrl: String,
    val apiUrl2: String,
    val webUrl2: String,
    val adminRestUrl: String
)
