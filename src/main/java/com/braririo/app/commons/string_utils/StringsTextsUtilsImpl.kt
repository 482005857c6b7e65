package com.braririo.app.commons.string_utils

import com.braririo.old_core.app.CoreManager

class StringsTextsUtilsImpl : CoreManager.StringTextUtils
