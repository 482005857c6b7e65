package com.braririo.app.commons.date_utils

class DateUtilsImpl : DateUtils
