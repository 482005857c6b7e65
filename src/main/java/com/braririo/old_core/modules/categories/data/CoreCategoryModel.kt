/*
 * A category known only by its name, which rows show as a label.
 */
package com.braririo.old_core.modules.categories.data

data class CoreCategoryModel(val name: String)
