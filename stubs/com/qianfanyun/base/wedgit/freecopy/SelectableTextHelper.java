// Stand-in for com.qianfanyun.base.wedgit.freecopy.SelectableTextHelper: the maker's free-copy selection of a TextView.
// Here a long press selects the whole text (painted in the selected colour) and reports it with the custom menu; a tap
// reports the click and clears a selection. Cursor handles, the magnifier and partial selection are not drawn.
package com.qianfanyun.base.wedgit.freecopy;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class SelectableTextHelper extends FreeCopyPopup {
    public interface OnSelectListener {
        void onShowCustomPop();

        void onDismissCustomPop();

        void onClickUrl(String url);

        void onTextSelected(String text);

        void onSelectAllShowCustomPop();

        void onLongClick(View view, SelectableTextHelper helper);

        void onScrolling();

        void onReset();

        void onClick(View view, String text);

        void onDismiss();
    }

    public static class Builder {
        private final TextView textView;
        private int selectedColor = 0x6615BFFF;

        public Builder(TextView textView) { this.textView = textView; }

        public Builder setCursorHandleColor(int color) { return this; }

        public Builder setCursorHandleSizeInDp(float size) { return this; }

        public Builder setSelectedColor(int color) { selectedColor = color; return this; }

        public Builder setPopEnabled(boolean enabled) { return this; }

        public Builder setSelectAllEnabled(boolean enabled) { return this; }

        public Builder setScrollShow(boolean show) { return this; }

        public Builder setMagnifierShow(boolean show) { return this; }

        public Builder setPopSpanCount(int count) { return this; }

        public SelectableTextHelper build() { return new SelectableTextHelper(textView, selectedColor); }
    }

    private final TextView textView;
    private final int selectedColor;
    private OnSelectListener listener;
    private BackgroundColorSpan selection;

    private SelectableTextHelper(TextView textView, int selectedColor) {
        this.textView = textView;
        this.selectedColor = selectedColor;
        textView.setOnLongClickListener(v -> {
            select();
            return true;
        });
        textView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v, textView.getText().toString());
            dismiss();
        });
    }

    public void setSelectListener(OnSelectListener listener) { this.listener = listener; }

    private void select() {
        CharSequence text = textView.getText();
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        selection = new BackgroundColorSpan(selectedColor);
        spannable.setSpan(selection, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
        if (listener != null) {
            listener.onLongClick(textView, this);
            listener.onTextSelected(text.toString());
            listener.onShowCustomPop();
        }
    }

    @Override
    public void dismiss() {
        if (selection == null) return;
        CharSequence text = textView.getText();
        if (text instanceof Spannable) ((Spannable) text).removeSpan(selection);
        selection = null;
        if (listener != null) {
            listener.onDismissCustomPop();
            listener.onReset();
        }
    }
}
