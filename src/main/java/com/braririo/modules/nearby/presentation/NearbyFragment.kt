/*
 * Shows the city's activities in a list built in code, using the shared row adapter and a list
 * view model scoped to the host activity. Once the view exists, it observes the activities for the
 * city-name resource. If coarse location is already granted, it also hands the last known location
 * to the adapter. Each time the tab becomes visible, it either refreshes that location or asks for
 * the permission, and a grant triggers the same refresh.
 */
package com.braririo.modules.nearby.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.activities.modules.listActivities.presentation.listActivities.viewModels.ListActivitiesViewModel
import com.braririo.app.R
import com.braririo.core_base.commons.lifecycle.CoreCustomFragmentManager

/**
 * The map tab: the city's activities with their distance from the user's last known location, which
 * it asks leave to read when the tab is shown.
 */
class NearbyFragment : Fragment(), CoreCustomFragmentManager {

    private val listActivitiesViewModel: ListActivitiesViewModel by activityViewModels()
    private lateinit var adapter: NearbyActivitiesAdapter
    /**
     * Result launchers must be registered before the fragment reaches STARTED, and a field
     * initializer does that.
     */
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) showLastLocation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = activitiesAdapter()
        (view as RecyclerView).adapter = adapter
        listActivitiesViewModel.activities(getString(R.string.city_name_search)).observe(viewLifecycleOwner) { adapter.setActivities(it) }
        if (hasPermission()) showLastLocation()
    }

    /**
     * showLastLocation reads the adapter, so this needs onViewCreated to have run first.
     */
    override fun onBecomeVisible() = if (hasPermission()) showLastLocation() else locationPermission.launch(PERMISSION)

    override fun onBecomeHidden() = Unit

    private fun hasPermission() =
        ContextCompat.checkSelfPermission(requireContext(), PERMISSION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    private fun showLastLocation() {
        val manager = requireContext().getSystemService(LocationManager::class.java)
        // Takes the first enabled provider that has a cached fix, in the order the system lists
        // them, and gives null when none has one.
        adapter.lastLocation = manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
    }

    private companion object {
        const val PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION
    }
}
