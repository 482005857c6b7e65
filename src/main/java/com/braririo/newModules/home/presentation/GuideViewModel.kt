/*
 * Declares a view model for the guide with no state or methods.
 */
package com.braririo.newModules.home.presentation

import androidx.lifecycle.ViewModel

class GuideViewModel : ViewModel()
