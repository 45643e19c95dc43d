/*
 * Tags the completion-callback builder with the email DSL marker, so nested builder lambdas cannot
 * implicitly reach outer receivers.
 */
package com.dorrivan.tools.tester.maildroidx

@EmailDsl
class CallbackBuilderDsl : MaildroidX.onCompleteCallback.Builder()
