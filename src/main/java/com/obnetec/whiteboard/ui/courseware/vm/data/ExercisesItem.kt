/*
 * One exercise: its answer_id, title, type code and list of subjects.
 */
package com.obnetec.whiteboard.ui.courseware.vm.data

import com.google.gson.annotations.SerializedName

data class ExercisesItem(@SerializedName("answer_id") val answerId: String, val title: String, val type: Int, var subject: List<Subject>)
