/*
 * A numeric password field capped at six characters by a length filter; a text watcher calls the
 * finish listener each time the text reaches exactly six, passing the same string to both
 * interface methods.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** The six-digit pay password field; when the sixth digit is typed it hands the password on. */
public class PayPwdEditText extends EditText {

    /** The callers name the callback either way; both are called. */
    public interface OnTextFinishListener {
        /**
         * Both methods default to doing nothing, so an implementer overrides only the one it uses.
         */
        default void onTextFinish(String result) {
        }

        default void onFinish(String str) {
        }
    }

    private static final int LENGTH = 6;
    private OnTextFinishListener listener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves six characters, so deleting a digit and typing
                // another reports the new password again.
                if (s.length() == LENGTH && listener != null) {
                    listener.onTextFinish(s.toString());
                    listener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns the reports off.
     */
    public void setOnTextFinishListener(OnTextFinishListener l) {
        listener = l;
    }
}
