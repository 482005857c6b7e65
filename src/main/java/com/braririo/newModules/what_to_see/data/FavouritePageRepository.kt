/*
 * Merges two LiveData streams, the signed-in user and the favourite guide pages for the current
 * language, into one list of the pages that belong to that user or to no owner. Both observers in
 * init call processPages, so whichever source changes last republishes the filtered list, as a
 * success resource on favourites and as a plain list on emailPageFavorites. Inserts and deletes
 * run on the disk executor and return nothing; their effect comes back through the DAO observer.
 */
package com.braririo.newModules.what_to_see.data

import androidx.lifecycle.MutableLiveData
import com.braririo.app.commons.database
import com.braririo.app.commons.executors
import com.braririo.app.domain.repositories.BaseRepository
import com.braririo.newModules.what_to_see.data.db.FavouritePageDbModel
import com.braririo.newModules.what_to_see.domain.FavouritePageModel
import com.braririo.old_core.app.commons.coreDatabase
import com.braririo.old_core.app.commons.coreLanguageUtils
import com.braririo.old_core.app.domain.models.CoreResource

class FavouritePageRepository : BaseRepository() {
    private val dao = database.getGuidePageDao()
    private val userDao = coreDatabase.userDao
    internal val favourites: MutableLiveData<CoreResource<List<FavouritePageModel>>> = MutableLiveData()
    /**
     * Starts empty, so until the user observer fires only pages without an owner pass the filter.
     */
    var email = ""
    val pages = mutableListOf<FavouritePageModel>()
    val emailPageFavorites = MutableLiveData<List<FavouritePageModel>>()

    init {
        userDao.user.observeForever {
            // A signed-out user resets email to empty, which leaves only ownerless pages visible.
            if (it == null) {
                email = ""
                processPages()
            } else {
                email = it.email
                processPages()
            }
        }

        dao.getFavouriteGuidePages(coreLanguageUtils.currentLanguage).observeForever {
            // Every result replaces pages, so deleting the last favourite publishes an empty list.
            pages.run {
                clear()
                addAll(it)
            }
            processPages()
        }
    }

    fun insertFavouritePage(favouritePage: FavouritePageDbModel) {
        // The DAO call runs off the main thread; the favourites observer in init then sees the
        // changed rows and reruns processPages.
        executors.diskIO().execute {
            dao.insertFavouritePage(favouritePage)
        }
    }

    fun deleteFavouritePage(favouritePage: FavouritePageDbModel) {
        executors.diskIO().execute {
            dao.deleteFavouritePage(favouritePage)
        }
    }

    private fun processPages() {
        val listResult = mutableListOf<FavouritePageModel>()

        // Keep the pages of the current user and those without an owner
        pages.forEach {
            // With email "a@b", pages owned by "a@b" or with a null or empty email are kept, and
            // pages owned by "c@d" are dropped.
            if (it.email == email || it.email.isNullOrEmpty()) {
                listResult.add(it)
            }
        }

        emailPageFavorites.apply {
            if (value == null) value = mutableListOf()
        }

        // Setting value directly needs the main thread; both callers are LiveData observers, which
        // run there.
        favourites.value = CoreResource.success(listResult)
        emailPageFavorites.value = listResult
    }
}
