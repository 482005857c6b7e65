/*
 * Wraps a single Currency value and defines no methods.
 */
package com.braririo.old_core.app.commons.price

import java.util.Currency

class CorePriceUtilsImpl(val currency: Currency)
