package com.braririo.app.commons.currency_utils

import com.braririo.old_core.app.CoreManager
import java.util.Currency

class CurrencyUtilsImpl(val currency: Currency) : CoreManager.CurrencyUtils
