/*
 * Uploads a local file through an OSS client and reports the result through two LiveData: a
 * progress status (Start, then End or Error) and, on success, an OfficeData. updateFileToOSS
 * checks the file, posts Start, and passes the upload to ossServerUpdateFile, which turns the
 * client's callback object into two lambdas. Because postValue is used, the callbacks may arrive
 * on any thread. LiveData may merge values posted before the main thread runs, so for a quick
 * upload observers can miss Start.
 */
package com.obnetec.whiteboard.ui.officetool

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.obnetec.umind.dms.NetUtil
import com.dorrivan.labapposs.DorrivanOSS
import java.io.File

class OfficeToolViewModel : ViewModel() {

    val updateFileData = MutableLiveData<OfficeData?>()
    val updateFileProgressStatus = MutableLiveData<UpdateProgressStatus?>()

    private val name = "UMind"

    fun updateFileToOSS(context: Context, path: String) {
        val file = File(path)
        // A missing path returns before Start is posted, so observers get no status at all, not
        // Error.
        if (file.exists().not()) {
            return
        }
        //开始
        updateFileProgressStatus.postValue(UpdateProgressStatus.Start)
        ossServerUpdateFile(context, file, { eTag, dowUrl ->
            //上传成功
            //结束
            updateFileProgressStatus.postValue(UpdateProgressStatus.End)
            // End is posted before the data. The uploaded file's name becomes the OfficeData name,
            // and the download URL becomes its url.
            updateFileData.postValue(OfficeData(file.name, dowUrl))
        }, { e ->
            //上传失败
            updateFileProgressStatus.postValue(UpdateProgressStatus.Error)
            LogUtils.e("e: $e")
        })
    }

    private fun ossServerUpdateFile(
        context: Context,
        file: File,
        onSuccess: (String, String) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // A new client is built for each upload; the fixed name field is passed as its third
        // argument.
        val oss = DorrivanOSS(context)
        oss.simpleUploadFile(
            file, NetUtil.getMacAddress(),
            name, object : DorrivanOSS.OnSimpleUploadFileCall {
                override fun onSuccess(etag: String, dowUrl: String) {
                    onSuccess.invoke(etag, dowUrl)
                }

                override fun onFailure(e: java.lang.Exception) {
                    onFailure.invoke(e)
                }
            })
    }
}
