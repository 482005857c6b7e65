package com.braririo.app.commons

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class OldCityGuidesApplication @Inject constructor(@ApplicationContext val context: Context)
