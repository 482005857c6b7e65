/*
 * Non-extension forms of the slash-trimming String extensions, for plain function calls.
 */
package com.braririo.kosmo

fun removeLastBar(s: String): String = s.removeLastBar()

fun removeFirstAndLastBar(s: String): String = s.removeFirstAndLastBar()
