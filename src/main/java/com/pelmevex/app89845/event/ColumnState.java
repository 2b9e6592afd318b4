/*
 * Bundles home column data, a position-keyed SparseArray of fragments, an edit list, a position, a
 * tag string and an edit flag into one object. The object is filled only through the constructor.
 * Every field is read back through a getter except the fragments, which no method returns.
 */
package com.pelmevex.app89845.event;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.pelmevex.app89845.entity.column.ColumnEditEntity;
import com.pelmevex.app89845.entity.column.HomeColumnsEntity;

import java.util.ArrayList;
import java.util.List;

public class ColumnState {
    private HomeColumnsEntity columns = null;
    private SparseArray<Fragment> fragments = null;
    private String tag = null;
    /**
     * The constructor overwrites this default empty list, so getEditList returns exactly the list
     * passed in, including null.
     */
    private List<ColumnEditEntity> editList = new ArrayList<>();
    private boolean editable = false;
    private int position;

    public ColumnState(
        HomeColumnsEntity columns,
        SparseArray<Fragment> fragments,
        List<ColumnEditEntity> editList,
        int position,
        String tag,
        boolean editable) {
        this.columns = columns;
        this.position = position;
        this.tag = tag;
        this.fragments = fragments;
        this.editList = editList;
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getTag() {
        return tag;
    }

    public int getPosition() {
        return position;
    }

    public HomeColumnsEntity getColumns() {

        return columns;
    }

    public List<ColumnEditEntity> getEditList() {
        return editList;
    }
}
