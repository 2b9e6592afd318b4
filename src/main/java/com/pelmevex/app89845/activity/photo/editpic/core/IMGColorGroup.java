package com.pelmevex.app89845.activity.photo.editpic.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/** The pen colours of EditPicActivity: each option's tag holds its colour; the checked one is the pen's. */
public class IMGColorGroup extends RadioGroup {

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The checked option's colour, white while none is checked. */
    public int getCheckColor() {
        View checked = findViewById(getCheckedRadioButtonId());
        return checked == null ? Color.WHITE : Color.parseColor(String.valueOf(checked.getTag()));
    }
}
