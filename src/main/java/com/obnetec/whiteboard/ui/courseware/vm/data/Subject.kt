/*
 * One named subject entry, paired with a check flag.
 */
package com.obnetec.whiteboard.ui.courseware.vm.data

data class Subject(val name: String, val check: Boolean)
