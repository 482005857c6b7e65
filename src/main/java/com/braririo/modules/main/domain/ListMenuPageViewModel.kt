/*
 * Turns a selected page key into a list of menu entries. Each new key switches to the database's
 * LiveData for that page in the current language. The stored JSON options are parsed with Gson
 * into nested MenuOption trees, which are mapped to MenuGuidePageModel entries with full URLs.
 */
package com.braririo.modules.main.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.braririo.app.commons.database
import com.braririo.app.commons.languageUtils
import com.braririo.app.commons.string_utils.CityTextsImpl
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel
import com.braririo.old_core.app.CoreManager
import com.braririo.old_core.app.domain.models.CoreResource

/** The entries of the selected menu page, in the current language (none when the page is missing). */
class ListMenuPageViewModel : ViewModel() {

    private class MenuOption(val title: String?, val slug: String?, val options: List<MenuOption>?)

    private val selected = MutableLiveData<String>()

    val listMenuPage: LiveData<CoreResource<List<MenuGuidePageModel>>> = selected.switchMap { page ->
        val language = languageUtils.currentLanguage
        database.getGuidePageDao().getMenuPage(page, language).map { menuPage ->
            val options = CoreManager.gson.fromJson(menuPage?.options ?: "[]", Array<MenuOption>::class.java).orEmpty()
            CoreResource.success(options.map { it.toModel(CityTextsImpl().getUrlCity(language)) })
        }
    }

    /** [url] is the page's slug or id. */
    fun setMenuPageSelected(url: String) {
        selected.value = url
    }

    /**
     * Recurses through the nested options, passing the same guide URL down to every level.
     */
    private fun MenuOption.toModel(guideUrl: String): MenuGuidePageModel {
        val slug = slug.orEmpty()
        // An entry without a slug gets no URL. For example, a guide URL "x" with slug "beach"
        // gives "x/beach".
        return MenuGuidePageModel(
            title.orEmpty(),
            slug,
            if (slug.isEmpty()) "" else "$guideUrl/$slug",
            options?.map { it.toModel(guideUrl) }
        )
    }
}
