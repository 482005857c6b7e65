package com.braririo.newModules.login.presentation.fragments

import androidx.fragment.app.Fragment

/** Sign-in screen (sign-in is not part of this app). */
class NewNewCustomLogInFragment : Fragment()
