/*
 * Parses courseware JSON off the main thread, gives every page an exam URL built from the
 * courseware id, page id and default locale, and publishes the result through LiveData while
 * reporting loading, error and finish status. A second path fetches exercise results for a
 * courseware id and, if any arrive, writes them and student and teacher login URLs onto the first
 * page of the courseware already held in data. That path changes nothing while data is empty.
 */
package com.obnetec.whiteboard.ui.courseware.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obnetec.whiteboard.common.BaseData
import com.obnetec.whiteboard.net.OkHttpClientKit
import com.obnetec.whiteboard.ui.base.StatusViewModel
import com.obnetec.whiteboard.ui.courseware.vm.data.Courseware
import com.obnetec.whiteboard.ui.courseware.vm.data.Exercises
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class CoursewareViewModel : StatusViewModel() {

    private val _data = MutableLiveData<Courseware>()
    /**
     * Exposes the same instance as _data rather than a read-only view.
     */
    val data: MutableLiveData<Courseware> = _data

    fun loadCoursewareData(json: String) {
        viewModelScope.launch {
            // flowOn moves only the emit and parsing to IO, and catch covers only those upstream
            // steps. The collect block runs on the main dispatcher of viewModelScope, so setting
            // _data.value there is allowed.
            flow { emit(getJsonData(json)) }
                .onStart { onLoadingStatus() }
                .flowOn(Dispatchers.IO)
                .catch { onErrorStatus() }
                .collect {
                    val coursewareId = it.id
                    // map is used only for its side effect. With id c1, page p2 and locale en_US,
                    // examUrl ends in content_id=c1&type=1&page_id=p2&lang=en-US. A null id or
                    // page is inserted as the text null.
                    it.coursewareInfo?.map { coursewareInfo ->
                        coursewareInfo.examUrl =
                            createExercisesUrl(coursewareId, coursewareInfo.pageId)
                    }
                    _data.value = it
                    onFinishStatus()
                }
        }

    }

    private fun getCoursewareExercises(coursewareId: String?) {
        if (coursewareId == null) return
        viewModelScope.launch {
            flow { emit(getExercises(coursewareId)) }
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect {
                    // Only a loaded exercise set updates the first courseware page
                    if (it != null) {
                        data.value?.coursewareInfo?.first()?.exercises = it

                        data.value?.coursewareInfo?.first()?.examUrl =
                            createStudentExercisesUrl(coursewareId)

                        data.value?.coursewareInfo?.first()?.editExamUrl =
                            createTeacherExercisesUrl(coursewareId)

                        // Reassigns the same mutated instance so observers are notified of the
                        // in-place changes.
                        data.value?.let { courseware -> _data.value = courseware }
                    }
                }
        }
    }

    private suspend fun getJsonData(json: String): Courseware = withContext(Dispatchers.IO) {
        val type = object : TypeToken<Courseware>() {}.type
        Gson().fromJson<Courseware>(json, type)
    }

    /**
     * The lang value joins language and country with a dash, so an empty country gives a value
     * such as en-.
     */
    private fun createExercisesUrl(coursewareId: String?, pageId: String?) =
        "https://exam-portal.example/#/tv/answer" + "?content_id=" + coursewareId + "&type=1&page_id=" + pageId + "&lang=" + Locale.getDefault().language + "-" + Locale.getDefault().country

    private fun createStudentExercisesUrl(coursewareId: String) =
        "https://exam-portal.example/#/mobile/student_login" + "?content_id=" + coursewareId + "&lang=" + Locale.getDefault().language + "-" + Locale.getDefault().country

    private fun createTeacherExercisesUrl(coursewareId: String) =
        "https://exam-portal.example/#/mobile/teacher_login" + "?content_id=" + coursewareId + "&lang=" + Locale.getDefault().language + "-" + Locale.getDefault().country

    /**
     * A null body or null data field yields null, which the collector ignores. A parse exception
     * reaches the empty catch.
     */
    private suspend fun getExercises(coursewareId: String) = withContext(Dispatchers.IO) {
        (OkHttpClientKit.sendSyn("https://api-service.example/client/app/course/get_answer_result" + "?content_id=" + coursewareId + "&lang=" + Locale.getDefault().language + "-" + Locale.getDefault().country).body?.string()
            ?.let { Gson().fromJson<BaseData<Exercises>>(it, object : TypeToken<BaseData<Exercises>>() {}.type) })?.data
    }

}
