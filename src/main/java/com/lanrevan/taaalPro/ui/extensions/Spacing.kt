package com.lanrevan.taaalPro.ui.extensions

/** [baseSpacing], for callers that ask for it as a function. */
fun getBaseSpacing(): Int = baseSpacing

/** [smallSpacing], for callers that ask for it as a function. */
fun getSmallSpacing(): Int = smallSpacing

/** [largeSpacing], for callers that ask for it as a function. */
fun getLargeSpacing(): Int = largeSpacing
