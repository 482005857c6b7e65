/*
 * Drives the home screen's guide tab over menu_page rows inserted by each test. The grid shows the
 * options of the inicio page in the current language, and it must update when those stored options
 * change. Rows are read by creating and binding view holders straight from the adapter. Taps are
 * followed into GuidePageActivity, whose list shows a page's options and expands an option's
 * nested options as a child list. The grid's span sizes are checked as well.
 */
package com.braririo.modules.main.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braririo.app
import com.braririo.app.R
import com.braririo.await
import com.braririo.insertMenuPage
import com.braririo.modules.guide_pages.presentation.ExpandableMenuInformationViewHolder
import com.braririo.modules.guide_pages.presentation.GuidePageActivity
import com.braririo.modules.guide_pages.presentation.TextMenuInformationViewHolder
import com.braririo.modules.main.domain.ListMenuPageViewModel
import com.braririo.pastFirstRun
import com.braririo.sql
import com.braririo.startHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideFragmentTest {

    /** Options JSON from "Title=slug" entries. */
    private fun options(vararg entries: String) =
        entries.joinToString(",", "[", "]") { it.split("=").let { (title, slug) -> """{"title": "$title", "slug": "$slug"}""" } }

    /**
     * Builds a fresh holder of the position's view type and binds it, instead of reading a
     * laid-out child.
     */
    private fun RecyclerView.row(position: Int) =
        adapter!!.let { a -> a.createViewHolder(this, a.getItemViewType(position)).also { a.bindViewHolder(it, position) } }

    private fun RecyclerView.item(position: Int) = (row(position) as GuideItemsAdapter.Holder).title

    /**
     * The span size of every position, taken from the grid's span lookup.
     */
    private fun RecyclerView.spans() = (0 until adapter!!.itemCount).map { (layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(it) }

    @Test
    fun `the guide tab shows the start page's items in the current language and a tap lists that page's options`() {
        // The Spanish start page is ignored. Only the English one feeds the grid, so its two
        // options give two items.
        insertMenuPage("inicio", "es", "Inicio", options("Información general=informacion-general"))
        insertMenuPage("inicio", "en", "Start", options("General information=general-information", "Visa=visa"))
        // Transport carries its own options, which the page screen shows as an expandable item
        // holding Metro and Taxi.
        insertMenuPage("general-information", "en", "General information",
            """[{"title": "Money", "slug": "money"}, {"title": "Transport", "slug": "transport", "options": ${options("Metro=metro", "Taxi=taxi")}}]""")
        pastFirstRun()
        val home = startHome().get()
        assertEquals("Beijing", home.findViewById<TextView>(R.id.tvCityNameMain).text.toString())
        val grid = home.findViewById<RecyclerView>(R.id.recyclerItemGuide)
        await { grid.adapter!!.itemCount == 2 }
        assertEquals("General information", grid.item(0).text.toString())

        grid.item(0).performClick()
        // The started intent is replayed into a new GuidePageActivity, because Robolectric only
        // records it.
        val page = Robolectric.buildActivity(GuidePageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        await { list.adapter?.itemCount == 2 }
        assertEquals("Money", (list.row(0) as TextMenuInformationViewHolder).tvMenuInformation.text.toString())
        val children = (list.row(1) as ExpandableMenuInformationViewHolder).itemView.findViewById<ViewGroup>(R.id.containerMenuChildren)
        // The nested list is already expanded once bound.
        assertEquals(View.VISIBLE, children.visibility)
        assertEquals(listOf("Metro", "Taxi"), (0..1).map { children.getChildAt(it).findViewById<TextView>(R.id.tvMenuInformation).text.toString() })
        children.getChildAt(1).performClick()
        // A child option opens its own page, passing its slug as KEY_PAGE.
        assertEquals("taxi", shadowOf(app).nextStartedActivity.getStringExtra("KEY_PAGE"))
    }

    @Test
    fun `a lone last item spans the row, what to see opens its page, items without url do nothing, no row shows nothing`() {
        // Only a Spanish start page exists, so in English the grid stays empty.
        insertMenuPage("inicio", "es", "Inicio", options("Qué ver=que-ver"))
        pastFirstRun()
        val home = startHome().get()
        // Clears the activities started while home was starting, so the null check below only sees
        // the taps.
        shadowOf(app).clearNextStartedActivities()
        val grid = home.findViewById<RecyclerView>(R.id.recyclerItemGuide)
        // Waits for the view model's value rather than the item count, since the count is also 0
        // before any data arrives.
        await { ViewModelProvider(home)[ListMenuPageViewModel::class.java].listMenuPage.value != null }
        assertEquals(0, grid.adapter!!.itemCount)

        val six = arrayOf("What to see=what-to-see", "No page=", "C=c", "D=d", "E=e", "F=f")
        insertMenuPage("inicio", "en", "Start", options(*six, "G=g"))
        await { grid.adapter!!.itemCount == 7 }
        // Seven items: six fill two rows at span 1, and the seventh, alone on its row, spans 3.
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 3), grid.spans())

        // "No page" has an empty slug, and tapping it must start nothing.
        grid.item(1).performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        grid.item(0).performClick()
        val whatToSee = shadowOf(app).nextStartedActivity
        assertEquals(GuidePageActivity::class.java.name, whatToSee.component!!.className)
        assertEquals("what-to-see", whatToSee.getStringExtra("KEY_PAGE"))

        // Dropping G leaves six items in two full rows, so no item is stretched.
        sql("UPDATE menu_page SET options = ? WHERE language = 'en'", options(*six))
        await { grid.adapter!!.itemCount == 6 }
        assertEquals(listOf(1, 1, 1, 1, 1, 1), grid.spans())
    }
}
