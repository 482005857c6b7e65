/*
 * Declares a deep-link spec annotation for DeepLinkDispatch. Each path given in value is matched
 * under every one of the five web prefixes.
 */
package com.braririo.app.presentation.deep_links

import com.airbnb.deeplinkdispatch.DeepLinkSpec

@DeepLinkSpec(
    prefix = [
        "https://www.guide-one.example",
        "https://www.guide-two.example",
        "https://www.guide-three.example",
        "https://www.guide-four.example",
        "https://www.guide-five.example",
    ]
)
@Retention(AnnotationRetention.RUNTIME)
annotation class WebDeepLinkSpec(val value: Array<String>)
