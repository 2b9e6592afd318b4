/*
 * An InputFilter that rebuilds the text an edit would produce and rejects the edit unless that
 * text is digits, with an optional point and at most two decimals.
 */
package com.pelmevex.app89845.wedgit.EditText;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets a money field take at most maxIntegerDigits digits before the point and two after it. */
public class DecimalInputFilter implements InputFilter {

    private final int maxIntegerDigits;

    public DecimalInputFilter(int maxIntegerDigits) {
        this.maxIntegerDigits = maxIntegerDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        String pattern = "\\d{0," + maxIntegerDigits + "}(\\.\\d{0,2})?";
        // With maxIntegerDigits 5, "12345.6" passes, while "123.456" returns "" and the typed text
        // is dropped.
        return result.matches(pattern) ? null : "";
    }
}
