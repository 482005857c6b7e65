package com.braririo.app.presentation.deep_links

import com.airbnb.deeplinkdispatch.DeepLinkModule

/** The app's deep links (the screens annotated with [WebDeepLinkSpec]). */
@DeepLinkModule
class AppDeepLinkModule
