/*
 * Declares the authentication token repository contract, which has no members.
 */
package com.braririo.newApp.data.repositories

interface NewAuthTokenRepository
