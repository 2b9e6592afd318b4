/*
 * Shows a white, bottom-anchored list of a string-array resource's entries; showOptions records
 * which field is being edited, and a tap posts the chosen entry on the app bus and closes the
 * dialog.
 */
package com.pelmevex.app89845.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.event.bus.ProfileDetail;

/**
 * Picks one entry of a string array (height, weight, education...) for the profile editor and posts
 * it as ProfileDetail: userId the field code, nickname the text, age the entry's 1-based index.
 */
public class OptionPickerDialog extends Dialog {

    private final String[] options;
    private final ListView listView;
    /**
     * Set by showOptions just before show, so the posted field code comes from the latest call; it
     * stays 0 if show() is called directly.
     */
    private int type;

    public OptionPickerDialog(Context context, int optionsId) {
        super(context, R.style.DialogTheme);
        options = context.getResources().getStringArray(optionsId);
        listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        setContentView(listView);
        // getWindow can return null, so gravity is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProfileDetail detail = new ProfileDetail();
                detail.setUserId(type);
                detail.setNickname(options[position]);
                // Example: tapping the third entry (position 2) posts age 3 together with that
                // entry's text.
                detail.setAge(position + 1);
                MyApplication.getBus().post(detail);
                dismiss();
            }
        });
    }

    public void showOptions(int type) {
        this.type = type;
        show();
    }
}
