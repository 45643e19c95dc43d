/*
 * Holds one process-wide static list of UndoRedoData records: push appends in call order, clear
 * empties it, and the getter hands out the live list itself.
 */
package com.obnetec.umind.action;

import com.obnetec.umind.entity.UndoRedoData;

import java.util.ArrayList;

public class UndoRedoAction {

    private static ArrayList<UndoRedoData> undoRedoDatas = new ArrayList<>();

    public static void pushUndoRedoData(UndoRedoData undoRedoData){
        undoRedoDatas.add(undoRedoData);
    }

    public static void clear(){
        undoRedoDatas.clear();
    }

    public static ArrayList<UndoRedoData> getUndoRedoDatas() {
        return undoRedoDatas;
    }
}
