/*
 * Holds the one gift currently chosen in the gift dialog and the quantity to send, and broadcasts
 * any change. Setting a gift toggles it: every registered SelectListener is told of the new
 * selection or of the deselection. The count is then reset to 1 and reported to the CountListener.
 * reset() clears the selection, the count and the listeners without notifying anyone.
 */
package com.pelmevex.app89845.wedgit.dialog.gift;

import android.util.SparseArray;

import com.pelmevex.app89845.entity.gift.GiftDialogEntity;

public class GiftSelection {
    private static GiftSelection instance;
    public static final GiftDialogEntity NO_SELECTION = null;

    private GiftDialogEntity selected;
    private SparseArray<SelectListener> selectListeners = new SparseArray<>();
    private int count = 1;
    private CountListener countListener;

    public static GiftSelection getInstance() {
        if (instance == null) {
            synchronized (GiftSelection.class) {
                if (instance == null) {
                    instance = new GiftSelection();
                }
            }
        }
        return instance;
    }

    public void setSelected(GiftDialogEntity entity) {
        if (entity == null) {
            return;
        }
        // Listeners run before selected is updated, so calling getSelected() inside a callback
        // still returns the previous gift.
        if (entity.equals(selected)) {
            for (int i = 0; i < selectListeners.size(); i++) {
                selectListeners.get(selectListeners.keyAt(i)).onDeselected();
            }
            selected = NO_SELECTION;
        } else {
            for (int i = 0; i < selectListeners.size(); i++) {
                selectListeners.get(selectListeners.keyAt(i)).onSelected(entity);
            }
            selected = entity;
        }
        setCount(1);
    }

    public GiftDialogEntity getSelected() {
        return selected;
    }

    public void increaseCount() {
        // Only a negative count, which can come only from setCount, stops the increment; in that
        // case onDecrementBlocked is reported.
        if (count >= 0) {
            count++;
            setCount(count);
        } else {
            if (countListener != null) {
                countListener.onDecrementBlocked();
            }
        }
    }

    public void decreaseCount() {
        // The count never drops below 1: from 3 it drops to 2, but at 1 it stays put and
        // onDecrementBlocked is reported instead.
        if (count > 1) {
            count--;
            setCount(count);
        } else {
            if (countListener != null) {
                countListener.onDecrementBlocked();
            }
        }
    }

    public void setCount(int count) {
        this.count = count;
        if (countListener != null) {
            countListener.onCountChanged(this.count);
        }
    }

    public int getCount() {
        return count;
    }

    public void addSelectListener(int giftId, SelectListener listener) {
        // SparseArray.put replaces any listener already stored for this id, so only one listener
        // per gift id is kept.
        selectListeners.put(giftId, listener);
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    public void reset() {
        selected = null;
        count = 1;
        // The CountListener stays registered and is not told that the count went back to 1.
        selectListeners.clear();
    }

    public interface SelectListener {
        void onSelected(GiftDialogEntity entity);

        void onDeselected();
    }

    public interface CountListener {
        void onCountChanged(int count);

        void onDecrementBlocked();
    }
}
