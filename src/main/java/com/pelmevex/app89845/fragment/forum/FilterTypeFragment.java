/*
 * Shows the integer passed under the "POSITION" argument in a single TextView after hiding the
 * base status view; when the fragment has no arguments, the text is left as the layout sets it.
 */
package com.pelmevex.app89845.fragment.forum;

import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseFragment;

public class FilterTypeFragment extends BaseFragment {
    @BindView(R.id.tv_text)
    TextView tv_text;

    @Override
    protected void initData() {
        statusView.hide();
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent from an existing bundle.
            int position = getArguments().getInt("POSITION");
            Log.e("DEBUG_TAG", "当前:" + position);
            tv_text.setText(position + "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_type;
    }
}
