package com.pelmevex.app89845.wedgit;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The publish and reply input: pastes as plain text and keeps the @mentions put in with
 * setObject (a MentionTag whose position holds the user id).
 */
public class PasteEditText extends EditText {

    private final List<MentionTag> mentions = new ArrayList<>();

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /** Inserts "@name " at the cursor and remembers the mention. */
    public void setObject(MentionTag tag) {
        if (tag == null) {
            return;
        }
        mentions.add(tag);
        String text = tag.getPrefix() + tag.getText() + " ";
        int at = Math.max(getSelectionStart(), 0);
        getText().insert(at, text);
    }

    /** The mentions whose text is still in the input. */
    public List<MentionTag> getObjects() {
        List<MentionTag> kept = new ArrayList<>();
        String content = getText().toString();
        for (MentionTag tag : mentions) {
            if (content.contains(tag.getPrefix() + tag.getText()) && !kept.contains(tag)) {
                kept.add(tag);
            }
        }
        return kept;
    }

    /** The mentioned user ids, comma-separated. */
    public String getAtUid() {
        StringBuilder sb = new StringBuilder();
        for (MentionTag tag : getObjects()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(tag.getPosition());
        }
        return sb.toString();
    }

    public String getAbbContent() {
        return getText().toString();
    }

    public int getTextLength() {
        return getText().length();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null && cm.getPrimaryClip() != null && cm.getPrimaryClip().getItemCount() > 0) {
                CharSequence plain = cm.getPrimaryClip().getItemAt(0).coerceToText(getContext());
                getText().replace(Math.max(getSelectionStart(), 0), Math.max(getSelectionEnd(), 0), plain.toString());
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
