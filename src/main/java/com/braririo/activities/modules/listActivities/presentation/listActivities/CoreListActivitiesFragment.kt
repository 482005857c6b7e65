package com.braririo.activities.modules.listActivities.presentation.listActivities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.activities.modules.listActivities.presentation.listActivities.viewModels.ListActivitiesViewModel
import com.braririo.coreActivities.R
import com.braririo.modules.nearby.presentation.activitiesAdapter

/** The activities of a city, with a button that opens the filters. */
abstract class CoreListActivitiesFragment : Fragment() {

    private val viewModel: ListActivitiesViewModel by activityViewModels()

    abstract fun getCitySlugFromArgs(): String

    abstract fun navigateFilters()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list_activities, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = setupView()

    open fun setupView() {
        val view = requireView()
        val adapter = activitiesAdapter()
        view.findViewById<RecyclerView>(R.id.recyclerListActivities).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        viewModel.activities(getCitySlugFromArgs()).observe(viewLifecycleOwner) { adapter.setActivities(it) }
        view.findViewById<View>(R.id.btnFilters).setOnClickListener { navigateFilters() }
    }
}
