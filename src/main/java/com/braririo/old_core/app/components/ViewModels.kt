package com.braririo.old_core.app.components

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.braririo.old_core.app.domain.models.CoreResource

// A fragment's view models live in its activity, so every helper below reaches the same instance
// as `activityViewModels()` and as the other helpers.

inline fun <reified VM : ViewModel> Fragment.lazyViewModel(): Lazy<VM> =
    lazy { ViewModelProvider(requireActivity())[VM::class.java] }

/**
 * Returns null once the fragment is detached, where lazyViewModel would throw.
 */
inline fun <reified VM : ViewModel> Fragment.viewModel(): VM? =
    activity?.let { ViewModelProvider(it)[VM::class.java] }

/** (Re)binds [observer] to the view model's resource for the lifetime of the fragment's view. */
inline fun <reified VM : ViewModel, T> Fragment.observe(
    noinline selector: (VM) -> LiveData<CoreResource<T>>,
    noinline observer: (CoreResource<T>) -> Unit
) {
    // Needs an attached fragment with a view, so call it from onViewCreated or later.
    val liveData = selector(ViewModelProvider(requireActivity())[VM::class.java])
    // Removes every observer this view owner has on that LiveData, so calling again does not
    // deliver each value twice.
    liveData.removeObservers(viewLifecycleOwner)
    liveData.observe(viewLifecycleOwner) { observer(it) }
}

/**
 * Identical to observe.
 */
inline fun <reified VM : ViewModel, T> Fragment.observeList(
    noinline selector: (VM) -> LiveData<CoreResource<T>>,
    noinline observer: (CoreResource<T>) -> Unit
) = observe(selector, observer)
