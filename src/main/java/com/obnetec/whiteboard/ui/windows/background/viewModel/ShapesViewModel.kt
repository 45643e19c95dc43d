/*
 * Builds a fixed list of five shape backgrounds for a picker and publishes it through LiveData.
 * Each entry is marked selected when its full-size drawable matches the caller's resource.
 * loadData builds the list on the IO dispatcher inside viewModelScope, reporting loading, error
 * and finish status around the build. getInitSelectedID then reads the published list, so it only
 * finds a selection after data holds a value.
 */
package com.obnetec.whiteboard.ui.windows.background.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obnetec.umind.R
import com.obnetec.whiteboard.ui.base.StatusViewModel
import com.obnetec.whiteboard.ui.windows.background.BackgroundResBean
import com.obnetec.whiteboard.ui.windows.background.BackgroundTabEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ShapesViewModel : StatusViewModel() {
    private val _data: MutableLiveData<List<BackgroundResBean>> = MutableLiveData()

    /**
     * This exposes the same MutableLiveData object as _data, so callers observe exactly what
     * loadData publishes.
     */
    val data: MutableLiveData<List<BackgroundResBean>> = _data

    fun loadData(selectRes: Int) {
        viewModelScope.launch {
            flow {
                emit(getColors(selectRes))
            }
                .flowOn(Dispatchers.IO)
                .onStart {
                    onLoadingStatus()
                }
                .catch {
                    // On failure, data keeps its previous value and onFinishStatus is not reached.
                    onErrorStatus()
                }
                .collect {
                    // flowOn moves only the upstream build to IO, so collection runs in
                    // viewModelScope's main context, where assigning value directly is allowed.
                    _data.value = it
                    onFinishStatus()
                }
        }
    }

    private fun getColors(selectRes: Int): MutableList<BackgroundResBean> {
        val list = mutableListOf<BackgroundResBean>()
        if (list.isNotEmpty()) list.clear()
        // Entries show the preview drawable but compare the full-size drawable with selectRes. For
        // example, passing R.drawable.bg_shape_lattice2 marks only the second entry, while passing
        // a preview id marks none.
        list.add(BackgroundResBean(R.drawable.bg_shape_preview_lattice1, "", BackgroundTabEnum.Shape, R.drawable.bg_shape_lattice1 == selectRes))
        list.add(BackgroundResBean(R.drawable.bg_shape_preview_lattice2, "", BackgroundTabEnum.Shape, R.drawable.bg_shape_lattice2 == selectRes))
        list.add(BackgroundResBean(R.drawable.bg_shape_preview_lattice3, "", BackgroundTabEnum.Shape, R.drawable.bg_shape_lattice3 == selectRes))
        list.add(BackgroundResBean(R.drawable.bg_shape_preview_vertical1, "", BackgroundTabEnum.Shape, R.drawable.bg_shape_vertical1 == selectRes))
        list.add(BackgroundResBean(R.drawable.bg_shape_preview_vertical2, "", BackgroundTabEnum.Shape, R.drawable.bg_shape_vertical2 == selectRes))

        return list
    }

    fun getInitSelectedID(): Int {
        data.value?.apply {
            forEachIndexed { index, backgroundResBean ->
                if (backgroundResBean.sel) {
                    // This returns the first selected index. The method gives -1 when data is
                    // still null or no entry is selected.
                    return index
                }
            }
        }

        return -1
    }
}
