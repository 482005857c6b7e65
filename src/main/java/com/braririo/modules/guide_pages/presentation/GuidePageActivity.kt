/*
 * Shows the entries of a menu page in a list built in code. The slug or id from the intent selects
 * the page in the view model, and each emission replaces the adapter with one whose taps open the
 * tapped entry's guide page.
 */
package com.braririo.modules.guide_pages.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app.commons.oldOldAppNavigator
import com.braririo.modules.main.domain.ListMenuPageViewModel

/** A guide page: its entries, each opening its own page. */
class GuidePageActivity : AppCompatActivity() {

    private val viewModel: ListMenuPageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context) }
        setContentView(list)
        // The observer is registered before the page is selected. Each emission builds a fresh
        // adapter, and a null data list is shown as empty.
        viewModel.listMenuPage.observe(this) { resource ->
            list.adapter = GuidePageMenuAdapter(this, resource.data.orEmpty()) { oldOldAppNavigator.navigateToGuidePage(this, it) }
        }
        // Selecting triggers the view model's database lookup; a missing extra becomes an empty
        // key.
        viewModel.setMenuPageSelected(intent.getStringExtra(KEY_PAGE).orEmpty())
    }

    companion object {
        private const val KEY_PAGE = "KEY_PAGE"

        /** [page] is the page's slug or id. */
        fun getCallingIntent(context: Context, page: String): Intent =
            Intent(context, GuidePageActivity::class.java).putExtra(KEY_PAGE, page)
    }
}
