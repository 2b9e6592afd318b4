/*
 * Builds a one-line search bar in code, with a back arrow and an input that takes the remaining
 * width. Typed text reaches the OnSearchListener in two ways. Every edit goes through
 * afterTextChanged: an emptied box fires both clear callbacks, and any other text goes to
 * onTextChanged untrimmed. The keyboard's search key calls onSearch with the trimmed text. The
 * arrow either hands back to the page listener or closes the hosting activity, depending on
 * setSearchBack and setOnSearchBackListener.
 */
package com.pelmevex.app89845.wedgit;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A search bar: back arrow, search input; search on the keyboard's search key. */
public class SearchForumBar extends LinearLayout {

    public interface OnSearchBackListener {
        void onSearchBack();
    }

    /** The callers name the clear callback onSearchCleared or onClear; both are called. */
    public interface OnSearchListener {
        void onSearch(String keyword);

        void onTextChanged(String keyword);

        default void onSearchCleared() {
        }

        default void onClear() {
        }
    }

    private final EditText searchEdit;
    private final ImageView backView;
    private OnSearchBackListener backListener;
    private OnSearchListener searchListener;
    private Activity activity;
    private boolean pageBack;

    public SearchForumBar(Context context) {
        this(context, null);
    }

    public SearchForumBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = context instanceof Activity ? (Activity) context : null;  // the screen it sits in, which its arrow closes unless setActivity names another
        setOrientation(HORIZONTAL);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backView);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setHint("搜索");
        // Makes the keyboard show a search key, which the editor-action listener below catches.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 makes the input fill whatever space the arrow leaves.
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The listener is used only when it is set and setSearchBack(true) was called. If
                // pageBack is true with no listener, or pageBack is false, the arrow finishes the
                // activity. With no activity, the arrow does nothing.
                if (backListener != null && pageBack) {
                    backListener.onSearchBack();
                } else if (activity != null) {
                    activity.finish();
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the EditText keeps its default handling;
                // with no search listener, the search key is not consumed either.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && searchListener != null) {
                    searchListener.onSearch(getSearchText());
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener == null) {
                    return;
                }
                // Programmatic emptying also lands here, so setSearchText("") reports a clear just
                // as the user deleting the text does.
                if (s.length() == 0) {
                    searchListener.onSearchCleared();
                    searchListener.onClear();
                } else {
                    // Unlike onSearch, this text is not trimmed: "  ab " is passed as it is.
                    searchListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public EditText getSearchEditText() {
        return searchEdit;
    }

    public String getSearchText() {
        // Trimmed, so a query of only spaces comes out as an empty string.
        return searchEdit.getText().toString().trim();
    }

    public void setSearchText(String text) {
        searchEdit.setText(text);
        // Puts the cursor after the new text so typing continues at its end.
        searchEdit.setSelection(searchEdit.length());
    }

    /** Whether the back arrow goes back to the page before (the back listener's); with none it closes the screen. */
    public void setSearchBack(boolean show) {
        pageBack = show;
    }

    public void setOnSearchBackListener(OnSearchBackListener l) {
        backListener = l;
    }

    public void setOnSearchListener(OnSearchListener l) {
        searchListener = l;
    }

    /** A result page arrived: the input stays editable for the next search. */
    public void onPageLoaded() {
        searchEdit.setEnabled(true);
    }
}
