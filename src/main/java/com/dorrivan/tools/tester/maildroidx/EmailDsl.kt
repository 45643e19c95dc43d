/*
 * DslMarker annotation: inside nested scopes of marked builders, outer receivers need explicit
 * labels.
 */
package com.dorrivan.tools.tester.maildroidx

@DslMarker
internal annotation class EmailDsl
