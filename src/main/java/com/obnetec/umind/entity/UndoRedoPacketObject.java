/*
 * Serializable container grouping a list of all shapes, two stacks of shape lists named for
 * undo/redo and for history, and a LinkedBlockingQueue of History entries.
 */
package com.obnetec.umind.entity;

import com.obnetec.umind.shape.BaseShape;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.LinkedBlockingQueue;

public class UndoRedoPacketObject implements Serializable {
    public ArrayList<BaseShape> mAllList = new ArrayList<>();
    public Stack<ArrayList<BaseShape>> undoAndRedoStack = new Stack<>();
    public Stack<ArrayList<BaseShape>> historyStack = new Stack<>();
    public Queue<History> invalidateQueue = new LinkedBlockingQueue<>();
}
