/*
 * Suspends until the shared channel yields a value, discards it, then returns the current
 * resultSrc string.
 */
package com.obnetec.whiteboard.ui.windows.floatingWindow.ai.lesson

import kotlinx.coroutines.channels.Channel

import kotlin.jvm.internal.Ref

suspend fun awaitImageSrc(
    resultChannel: Ref.ObjectRef<Channel<String>>,
    resultSrc: Ref.ObjectRef<String>
): String {
    resultChannel.element.receive()
    return resultSrc.element
}
