package com.ai.appframe2.web;

import com.ai.appframe2.common.DataContainerInterface;

import java.lang.reflect.Array;

/**
 * Stand-in for the framework's list of posted rows: each row holds one data container per class
 * the action named (its columns).
 */
public class DataContainerList {
    private final Class<?>[] classes;
    private final DataContainerInterface[][] rows;

    public DataContainerList(Class<?>[] classes, DataContainerInterface[][] rows) {
        this.classes = classes;
        this.rows = rows;
    }

    /** The containers of column col, one per row, in an array of that column's class. */
    public DataContainerInterface[] getColDataContainerInterface(int col) {
        DataContainerInterface[] result = (DataContainerInterface[]) Array.newInstance(classes[col], rows.length);
        for (int i = 0; i < rows.length; i++) {
            result[i] = rows[i][col];
        }
        return result;
    }
}
