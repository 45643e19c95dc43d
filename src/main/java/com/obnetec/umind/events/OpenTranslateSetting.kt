/*
 * Declares a data-free singleton, so only its type carries meaning wherever it is passed.
 */
package com.obnetec.umind.events

object OpenTranslateSetting
