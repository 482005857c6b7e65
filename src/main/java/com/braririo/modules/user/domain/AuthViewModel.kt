/*
 * Declares a view model for authentication with no state or methods.
 */
package com.braririo.modules.user.domain

import androidx.lifecycle.ViewModel

class AuthViewModel : ViewModel()
