package com.braririo.app.presentation.image_loading

import android.content.Context
import com.braririo.old_core.app.CoreManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class ImageToolsImpl : CoreManager.ImageUtils {
    override fun with(context: Context): RequestManager = Glide.with(context)
}
