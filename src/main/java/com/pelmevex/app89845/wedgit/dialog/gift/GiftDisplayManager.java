/*
 * Shows up to five gift display dialogs at once, each in its own slot, and dismisses each one
 * three seconds after it appears. show() claims the first empty slot and schedules a delayed task
 * that empties the slot and dismisses the dialog. cancelDismiss() drops every pending task and
 * closes the dialogs still held. A single shared instance holds the slot array and the Handler, so
 * all callers work with the same slots.
 */
package com.pelmevex.app89845.wedgit.dialog.gift;

import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.pelmevex.app89845.entity.gift.GiftDisplayEntity;

 //管理礼物显示
public class GiftDisplayManager {
    private static GiftDisplayManager instance;
    private FragmentManager fragmentManager;
    /**
     * Slot i is non-null while its dialog is on screen, and the slot index is also passed to the
     * dialog through setData.
     */
    private GiftDisplayDialog dialogs[] = new GiftDisplayDialog[5];
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that first
     * calls getInstance().
     */
    private Handler handler = new Handler();

    private GiftDisplayManager() {
    }

    public static GiftDisplayManager getInstance() {
        if (instance == null) {
            synchronized (GiftDisplayManager.class) {
                if (instance == null) {
                    instance = new GiftDisplayManager();
                }
            }
        }
        return instance;
    }

    public void show(GiftDisplayEntity entity, FragmentManager fragmentManager) {
        final GiftDisplayDialog dialog = new GiftDisplayDialog();
        this.fragmentManager = fragmentManager;

        // When all five slots are taken, no free slot is found and the newly created dialog is
        // never shown.
        for (int i = 0; i < dialogs.length; i++) {
            if (dialogs[i] != null) {
                continue;
            } else {
                final int index = i;
                dialog.setData(entity, i);
                dialog.show(fragmentManager);
                dialogs[i] = dialog;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogs[index] = null;
                        dialog.dismiss();
                    }
                }, 3000);
                break;
            }
        }
    }

    public void cancelDismiss() {
        if (handler != null) {
            // Removes every pending dismissal, then dismisses the dialogs still shown and frees
            // their slots.
            handler.removeCallbacksAndMessages(null);
            for (int i = 0; i < dialogs.length; i++) {
                if (dialogs[i] != null) {
                    GiftDisplayDialog shown = dialogs[i];
                    dialogs[i] = null;
                    shown.dismiss();
                }
            }
        }
    }
}
