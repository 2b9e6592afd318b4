/*
 * A bottom filter sheet with three radio groups. On confirm, each group's selection is turned into
 * a child index and passed to whichever of the two listeners are set, and then the sheet closes.
 * The two listener types take the same three values in different argument orders.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.ScreenUtil;

/**
 * The nearby filter sheet: sex (0 all, 1 male, 2 female), distance and age ranges (0 any, then
 * 1.. in the order shown); "confirm" hands the three choices to the listener.
 */
public class NearbyDialog extends Dialog {

    /**
     * Arguments arrive as sex, age, distance, which differs from the order of
     * OnFilterSelectListener.
     */
    public interface FilterListener {
        void onFilterChanged(int gender, int age, int distance);
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(int sex, int distance, int age);
    }

    private FilterListener filterListener;
    private OnFilterSelectListener selectListener;

    public NearbyDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_nearby);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ScreenUtil.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        final RadioGroup sex = (RadioGroup) findViewById(R.id.rg_sex);
        final RadioGroup age = (RadioGroup) findViewById(R.id.rg_age);
        final RadioGroup distance = (RadioGroup) findViewById(R.id.rg_distance);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read once and shared, so both listeners get the same values, and
                // each listener that is set is called.
                int s = index(sex), a = index(age), d = index(distance);
                if (filterListener != null) {
                    filterListener.onFilterChanged(s, a, d);
                }
                if (selectListener != null) {
                    // Distance comes before age here, the reverse of the call above.
                    selectListener.onFilterSelected(s, d, a);
                }
                dismiss();
            }
        });
    }

    /**
     * Position of the checked button among the group's direct children. With nothing checked the
     * id is -1, no view is found and indexOfChild gives -1, which is raised to 0. A checked button
     * nested inside another layout also reads as 0.
     */
    private static int index(RadioGroup group) {
        int idx = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        return Math.max(idx, 0);
    }

    public void setFilterListener(FilterListener l) {
        filterListener = l;
    }

    public void setOnFilterSelectListener(OnFilterSelectListener l) {
        selectListener = l;
    }
}
