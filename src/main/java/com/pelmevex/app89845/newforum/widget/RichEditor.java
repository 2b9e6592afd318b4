/*
 * Edits a module's text as Android spans and converts it to and from HTML with android.text.Html.
 * After every change the watcher reports the HTML, the plain text and its length; mentions, topics
 * and emoji text go in at the cursor as parsed HTML; focus and cursor moves report the decoration
 * state. loadEditUrl only signals readiness, so the editor works before and after it.
 */
package com.pelmevex.app89845.newforum.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The text of a text-and-image module, kept as HTML: what is typed, @-mentions, emoji and topics
 * inserted at the cursor. The edit page of the board's settings (edit_url) is where the editor's
 * page comes from; here the editor is this view itself, ready as soon as that page is given.
 */
public class RichEditor extends EditText {

    /** A decoration of the text at the cursor. */
    public enum Type {
        BOLD, ITALIC, UNDERLINE
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);

        void onTextChangeWithoutHtml(String textWithoutHtml);

        void onTextNumber(int count);
    }

    public interface AfterInitialLoadListener {
        void onAfterInitialLoad(boolean isReady);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    private OnTextChangeListener textChangeListener;
    private AfterInitialLoadListener initialLoadListener;
    private OnDecorationStateListener decorationStateListener;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reports in afterTextChanged so listeners see the finished edit; the HTML is rebuilt from
        // the whole text on each change.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(getHtml());
                    textChangeListener.onTextChangeWithoutHtml(s.toString());
                    textChangeListener.onTextNumber(s.length());
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnInitialLoadListener(AfterInitialLoadListener listener) {
        initialLoadListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        decorationStateListener = listener;
    }

    public void loadEditUrl(String url) {
        // The address is not read; the call only tells the load listener, if set, that the editor
        // is ready.
        if (initialLoadListener != null) {
            initialLoadListener.onAfterInitialLoad(true);
        }
    }

    public String getHtml() {
        // An empty editor yields an empty string rather than converted markup.
        return getText().length() == 0 ? "" : Html.toHtml(getText());
    }

    public void setHtml(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(html == null ? "" : Html.fromHtml(html));
        // Html.fromHtml ends block elements with line breaks, so trailing newlines are stripped:
        // "<p>hi</p>" ends up as "hi".
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        // Only plain text is compared: unchanged text leaves the cursor and watcher undisturbed,
        // and a change in styling alone is not applied.
        if (!text.toString().equals(getText().toString())) {
            setText(text);
        }
    }

    public void focusEditor() {
        requestFocus();
    }

    private void insert(String html) {
        // The selection start is -1 when there is none, so text then goes at the start.
        int at = Math.max(getSelectionStart(), 0);
        getText().insert(at, Html.fromHtml(html));
    }

    public void insertAt(String userId, String nickname) {
        // Both parts are escaped before parsing, and a non-breaking space follows the mention so
        // typing continues outside the link.
        insert("<a href=\"at:" + Html.escapeHtml(userId) + "\">@" + Html.escapeHtml(nickname) + "</a>&nbsp;");
    }

    public void insertExpression(String url, String alt, String value, int width, int height) {
        // Only the escaped value text is inserted; the picture arguments are not used.
        insert(Html.escapeHtml(value));
    }

    public void insertTopic(String direct, String title) {
        // A null direct becomes an empty link target.
        insert("<a href=\"" + Html.escapeHtml(direct == null ? "" : direct) + "\">" + Html.escapeHtml(title) + "</a>&nbsp;");
    }

    private void decorationChanged() {
        if (decorationStateListener != null) {
            // The plain text is sent together with an empty list of types.
            decorationStateListener.onStateChangeListener(getText().toString(), new ArrayList<Type>());
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            decorationChanged();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (hasFocus()) {
            decorationChanged();
        }
    }
}
