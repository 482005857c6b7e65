package com.braririo.coreActivities.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.braririo.coreActivities.R

/** The activities filters page: its back arrow and its see-activities button, over the list's view model. */
abstract class FiltersActivitiesFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {

    protected lateinit var binding: VB
    protected lateinit var viewModel: VM

    abstract val viewModelClass: Class<VM>

    abstract fun getViewBinding(): VB

    abstract fun onClickImgBackToolbar()

    abstract fun onClickSeeActivities()

    /** True: the filters act on the activity's view model, the one its list shows. */
    open fun isSameViewModelAsActivity() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(if (isSameViewModelAsActivity()) requireActivity() else this)[viewModelClass]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = getViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = setupView()

    open fun setupView() {
        binding.root.findViewById<View>(R.id.imgBackToolbar).setOnClickListener { onClickImgBackToolbar() }
        binding.root.findViewById<View>(R.id.btnSeeActivities).setOnClickListener { onClickSeeActivities() }
    }
}
