package com.braririo.app.commons.preferences

import android.content.Context
import com.braririo.old_core.app.CoreManager

class SharedPreferencesManagerImplOld(val context: Context) : CoreManager.OldSharedPreferences
