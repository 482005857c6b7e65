/*
 * Declares the PhoneUtilsImpl class, which has no members or constructor parameters.
 */
package com.braririo.old_core.app.presentation.phone_utils

class PhoneUtilsImpl
