/*
 * Keeps two growable shape lists, one of undo steps and one of redo steps. Callers append one
 * shape at a time and empty both together with clear.
 */
package com.obnetec.umind.entity;

import com.obnetec.umind.shape.BaseShape;

import java.util.ArrayList;

public class UndoRedoData {
    private ArrayList<BaseShape> cacheUndoList = new ArrayList<>(); // 存的是undo步骤
    private ArrayList<BaseShape> cacheRedoList = new ArrayList<>(); // 存的是redo步骤


    public void addUndo(BaseShape shape) {
        this.cacheUndoList.add(shape);
    }

    public void addRedo(BaseShape shape) {
        this.cacheRedoList.add(shape);
    }

    /**
     * 清空数据
     */
    public void clear(){
        cacheUndoList.clear();
        cacheRedoList.clear();
    }

    /**
     *获取undo,返回值是BaseShape的集合
     */
    public ArrayList<BaseShape>  getCacheUndoList(){
        // Returns the live list rather than a copy, so any change the caller makes alters this
        // object's state.
        return cacheUndoList;
    }
    
    /**
     *获取redo,返回值是BaseShape的集合
     */
    public ArrayList<BaseShape>  getCacheRedoList(){
        return cacheRedoList;
    }

}
