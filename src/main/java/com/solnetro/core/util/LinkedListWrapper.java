/*
 * A LinkedList plus one bulk copy of an inclusive index range.
 */
package com.solnetro.core.util;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The list inside LinkedPriorityQueue.
 */
public class LinkedListWrapper<T> extends LinkedList<T> {
    /**
     * Appends the elements from fromIndex through toIndex, both included, to list.
     */
    public void getElements(ArrayList<T> list, int fromIndex, int toIndex) {
        // subList excludes its end, hence the +1: fromIndex 2 and toIndex 4 copy indexes 2, 3 and
        // 4.
        list.addAll(subList(fromIndex, toIndex + 1));
    }
}
