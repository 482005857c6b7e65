/*
 * Exposes four server base addresses: site, app API, API and authentication.
 */
package com.braririo.newApp.data.api

interface NewUrls {
    val baseEndPoint: String
    val apiAppEndPoint: String
    val apiEndPoint: String
    val apiAuthEndPoint: String
}
