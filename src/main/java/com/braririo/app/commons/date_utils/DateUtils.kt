package com.braririo.app.commons.date_utils

import com.braririo.old_core.app.CoreManager

interface DateUtils : CoreManager.DateUtils
