package com.braririo.old_core.modules.rate_app.data.models

/** Ask for a rating at launch [timesSessions], then every [timesSessions] + [tryAgain] launches. */
data class RateAppModel(val timesSessions: Int, val tryAgain: Int)
