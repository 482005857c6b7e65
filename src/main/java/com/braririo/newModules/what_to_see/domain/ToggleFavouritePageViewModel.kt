/*
 * Toggles a page's favourite state by inserting or deleting a database row keyed by slug,
 * language, id and the current user's email. It tracks the user from OldCoreUserRepository and
 * exposes the repository's filtered favourites as favouritePages.
 */
package com.braririo.newModules.what_to_see.domain

import androidx.lifecycle.LiveData
import com.braririo.app.commons.languageUtils
import com.braririo.newModules.what_to_see.data.FavouritePageRepository
import com.braririo.newModules.what_to_see.data.db.FavouritePageDbModel
import com.braririo.old_core.app.domain.models.CoreResource
import com.braririo.old_core.app.domain.models.Status
import com.braririo.old_core.modules.favourites.domain.CoreAbsToggleFavouriteViewModel
import com.braririo.old_core.modules.user.data.OldCoreUserRepository
import com.braririo.old_core.modules.user.data.models.CoreUserModel

@Deprecated(message = "Use FavouritePageUseCase")
class ToggleFavouritePageViewModel : CoreAbsToggleFavouriteViewModel<FavouritePageModel>() {

    var user: CoreUserModel? = null
    private val userRepository = OldCoreUserRepository()
    private val repository = FavouritePageRepository()
    val favouritePages: LiveData<CoreResource<List<FavouritePageModel>>>

    init {
        // Loading responses are skipped so user keeps its last value; a null response clears it.
        userRepository.user.observeForever { response ->
            if (response?.status != Status.LOADING) {
                user = response?.data
            }
        }

        favouritePages = repository.favourites
    }

    /**
     * The stored state comes from isFavourite before the flip, and toggleFavourite updates the
     * model at once without waiting for the disk write; a null favourite does nothing.
     */
    override fun toggle(favourite: FavouritePageModel?) {
        favourite?.let { favouritePage ->
            if (favouritePage.isFavourite) {
                // With no user the row gets an empty email, which the repository filter shows to
                // every user.
                repository.deleteFavouritePage(buildFavouritePageDb(favouritePage, user?.email ?: ""))
            } else {
                repository.insertFavouritePage(buildFavouritePageDb(favouritePage, user?.email ?: ""))
            }

            favouritePage.toggleFavourite()
        }
    }

    /**
     * The language comes from languageUtils, while the repository reads favourites for
     * coreLanguageUtils.currentLanguage.
     */
    private fun buildFavouritePageDb(favouritePage: FavouritePageModel, email: String = "") =
        FavouritePageDbModel(
            favouritePage.slug,
            languageUtils.currentLanguage,
            favouritePage.id,
            email
        )
}
