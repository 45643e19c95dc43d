package com.obnetec.whiteboard.ui

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.dorrivan.lang.kit.LangKit
import com.dorrivan.tools.tester.maildroidx.CallbackBuilderDsl
import com.dorrivan.tools.tester.maildroidx.MaildroidX
import com.obnetec.whiteboard.ui.windows.SavingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Outgoing mail server of the e-mail share; each value can be set through a system property.
 */
object MailConfig {
    var smtpHost: String = System.getProperty("umind.mail.smtp", "127.0.0.1")
    var smtpPort: Int = System.getProperty("umind.mail.port", "25").toInt()
    var smtpUser: String = System.getProperty("umind.mail.user", "")
    var smtpPassword: String = System.getProperty("umind.mail.password", "")
    var from: String = System.getProperty("umind.mail.from", "umind@localhost")
}

/**
 * Mails the board as a PDF named after the theme to mailName; the saving dialog shows the progress
 * and closes at the end, a failure is reported with a message.
 */
suspend fun UMindMainActivity.sendMailCoroutine(context: Context, fileName: String, dialog: SavingDialog, mailName: String) {
    val browser = mFileBrowserView ?: return
    val pdfPath = suspendCancellableCoroutine<String?> { cont ->
        browser.savePDFFileWithoutProgress(fileListener, context.cacheDir.absolutePath, fileName) { cont.resume(it) }
    }
    if (pdfPath == null) {
        dialog.dismiss()
        return
    }
    dialog.setProgress(50)
    val error = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<String?> { cont ->
            MaildroidX.Builder()
                .smtp(MailConfig.smtpHost)
                .port(MailConfig.smtpPort)
                .smtpUsername(MailConfig.smtpUser)
                .smtpPassword(MailConfig.smtpPassword)
                .from(MailConfig.from)
                .to(mailName)
                .subject(fileName)
                .body(fileName)
                .attachment(pdfPath)
                .onCompleteCallback(CallbackBuilderDsl().apply {
                    onSuccess { cont.resume(null) }
                    onFail { cont.resume(it) }
                }.build())
                .mail()
        }
    }
    if (error == null) {
        dialog.setResult(100L)
    } else {
        dialog.dismiss()
        ToastUtils.showShort(LangKit.getString("upload_failed"))
    }
}
