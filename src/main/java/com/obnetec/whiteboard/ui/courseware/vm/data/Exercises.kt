/*
 * Wraps the list of exercise items attached to a courseware page.
 */
package com.obnetec.whiteboard.ui.courseware.vm.data

data class Exercises(var list: List<ExercisesItem>)
