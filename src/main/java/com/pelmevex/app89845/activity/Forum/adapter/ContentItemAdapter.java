package com.pelmevex.app89845.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.entity.forum.AddImgTextEntity;
import com.pelmevex.app89845.event.forum.ForumFilter;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.TextUtil;
import com.pelmevex.app89845.wedgit.PasteEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of a thread's or a reply's body (AddImgTextEntity): one text field a row, whose text is
 * kept in the row's inputContent (and atContent once it holds an @mention) for the screen to send,
 * the users picked through @ in its atUids while their "@name" stands in that text;
 * each image-and-text row after the first also shows its pictures (imagePath) with an add slot
 * (ForumAddPhotoAdapter), which opens the picker for that row (ADD_POSITION, back as BACK_POSITION).
 * mode 1 is the thread editor (ForumPublishActivity), 2 the reply editor (PostPublicActivity).
 * The screen learns which row's PasteEditText has the focus from the ForumFilter events "type_focus"
 * (the row's position, isLoading whether it gained the focus) and "TYPE_FIRST_ITEM" (the first row).
 */
public class ContentItemAdapter extends RecyclerView.Adapter<ContentItemAdapter.RowHolder> {

    private final Context context;
    private final List<AddImgTextEntity> items;
    private final int mode;
    private final Handler handler;
    private boolean editable = true;
    private boolean publishMode;
    private boolean firstItemFocus;
    private int focusPosition = -1;
    private final Map<String, String> mentioned = new HashMap<>();  // each picked uid's name: the uid leaves a row's atUids once "@name" leaves its text

    public ContentItemAdapter(Context context, List<AddImgTextEntity> items, int mode, Handler handler) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.handler = handler;
        if (items.isEmpty()) {
            items.add(new AddImgTextEntity());
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setPublishMode(boolean publishMode) {
        this.publishMode = publishMode;
    }

    public void setFirstItemFocus(boolean focus) {
        firstItemFocus = focus;
        if (focus) {
            focusItem(0);
        }
    }

    public void addItem(AddImgTextEntity item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
        focusItem(items.size() - 1);
    }

    public void focusItem(int position) {
        focusPosition = position;
        notifyItemChanged(position, "focus");  // a payload rebinds the row's own holder: a new one left the old box, detached, the screen's current one
    }

    public void refreshItem(int position, int payload) {
        notifyItemChanged(position, payload);
    }

    /** Inserts "@name " at cursor in the focused row (the first when none) and records the mention. */
    public void insertContent(String name, int uid, int cursor) {
        int row = focusPosition < 0 || focusPosition >= items.size() ? 0 : focusPosition;
        insertMention(name, uid, cursor, row);
    }

    /** Inserts "@name " at cursor in the row that has focus (the last row when none). */
    public void insertMention(String name, int uid, int cursor) {
        insertMention(name, uid, cursor, focusPosition < 0 || focusPosition >= items.size() ? items.size() - 1 : focusPosition);
    }

    private void insertMention(String name, int uid, int cursor, int row) {
        AddImgTextEntity item = items.get(row);
        String text = item.getInputContent() == null ? "" : item.getInputContent();
        int at = Math.max(0, Math.min(cursor, text.length()));
        String mention = name == null || name.isEmpty() ? "" : "@" + name + " ";
        item.setInputContent(text.substring(0, at) + mention + text.substring(at));
        if (uid > 0) {
            String uids = item.getAtUids();
            item.setAtUids(uids == null || uids.isEmpty() ? String.valueOf(uid) : uids + "," + uid);
            mentioned.put(String.valueOf(uid), name);
            item.setAtContent(item.getInputContent());
        }
        focusItem(row);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditText edit = new PasteEditText(context);
        edit.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        edit.setMinLines(mode == 1 && publishMode ? 3 : 2);
        if (viewType == 0) {
            return new RowHolder(edit, edit, null);
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView pictures = new RecyclerView(context);
        pictures.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        row.addView(pictures, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row, edit, pictures);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.item = null;
        AddImgTextEntity item = items.get(position);
        holder.edit.setEnabled(editable);
        holder.edit.setText(item.getInputContent() == null ? "" : item.getInputContent());
        holder.edit.setHint(item.getHintName());
        holder.item = item;
        if (holder.pictures != null) {
            ForumAddPhotoAdapter photos = new ForumAddPhotoAdapter((Activity) context, item.getImagePath(), position, handler);
            if (item.getImagePath().size() < SettingsManager.getInstance().getMaxSelectImages()) {
                photos.ensureAddItem();
            }
            holder.pictures.setAdapter(photos);
        }
        if (position == focusPosition || (firstItemFocus && position == 0)) {
            holder.edit.post(() -> {  // once in the list: a new row focused before it was added took the focus from the old row, whose loss the screen heard last
                holder.edit.requestFocus();
                holder.edit.setSelection(holder.edit.getText().length());
            });
        }
        if (position == 0) {
            ForumFilter forumFilter = new ForumFilter();
            forumFilter.setImageUrl("TYPE_FIRST_ITEM");
            forumFilter.setRootView(holder.edit);
            MyApplication.getBus().post(forumFilter);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RowHolder extends RecyclerView.ViewHolder implements TextWatcher {
        final EditText edit;
        final RecyclerView pictures;
        AddImgTextEntity item;

        RowHolder(View row, EditText edit, RecyclerView pictures) {
            super(row);
            this.edit = edit;
            this.pictures = pictures;
            edit.addTextChangedListener(this);
            edit.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    focusPosition = getAdapterPosition();
                }
                ForumFilter forumFilter = new ForumFilter();
                forumFilter.setImageUrl("type_focus");
                forumFilter.setPosition(getAdapterPosition());
                forumFilter.setLoading(hasFocus);
                forumFilter.setRootView(v);
                MyApplication.getBus().post(forumFilter);
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (item != null) {
                item.setInputContent(s.toString());
                if (item.getAtContent() != null) {
                    item.setAtContent(s.toString());
                }
                List<String> kept = new ArrayList<>();
                for (String uid : TextUtil.extractAtIds(item.getAtUids())) {
                    if (!mentioned.containsKey(uid) || s.toString().contains("@" + mentioned.get(uid))) {
                        kept.add(uid);
                    }
                }
                item.setAtUids(TextUtils.join(",", kept));
            }
        }
    }
}
