/*
 * Flattens grouped contacts into one scrolling list for a BaseAdapter and SectionIndexer; each
 * group is a letter with its list of people. setContacts copies the groups in and calls
 * buildIndex. buildIndex rebuilds allContacts as a header row per group followed by its people,
 * and records in letterPositions the adapter position of every header. getView and getCount read
 * allContacts with one extra row at position 0 for the search bar, so every index into allContacts
 * is position minus one. A fast-scroll section index is turned into a position through
 * sectionLetters, sectionKeys and letterPositions, all three filled by buildIndex.
 */
package com.pelmevex.app89845.activity.My.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.entity.my.AllContactsEntity;
import com.pelmevex.app89845.entity.my.SelectContactsEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有联系人Adapter
 */
public class ContactsAdapter extends BaseAdapter implements SectionIndexer{

    /**
     * Grouped input as last given to setContacts; only buildIndex reads it, never the row code.
     */
    private List<SelectContactsEntity.ContactsEntity> contacts = new ArrayList<>();
    /**
     * Flattened rows: an entry with a letter is a header, one without holds a
     * ContactsDetailEntity. Adapter position p shows index p - 1.
     */
    private List<AllContactsEntity> allContacts = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Maps a section letter to the adapter position of its header, counting the search row as
     * position 0.
     */
    private Map<String, Integer> letterPositions = new HashMap<>();
    /**
     * Fast-scroll labels; buildIndex may overwrite the last slot with the final group's letter
     * when that letter is not already listed here.
     */
    private String[] sectionLetters = new String[]{"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            "~"};
    /**
     * Letters that actually have a header, in group order; getPositionForSection only jumps to
     * these.
     */
    private List<String> sectionKeys = new ArrayList<>();

    public ContactsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        int count = 0;
        if (contacts != null && contacts.size() >= 0) {
            count += allContacts.size();
        }
        // One more than the number of flattened rows, for the search row at position 0.
        return count+1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Position 0 is always the search bar; tapping it notifies searchListener if one is set.
        if (position == 0) {
            view = inflater.inflate(R.layout.item_contacts_top, parent, false);
            LinearLayout rl = (LinearLayout) view.findViewById(R.id.rl_searchbar);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchListener != null) {
                        searchListener.OnClick();
                    }
                }
            });
        } else {
            // Shift by one to skip the search row.
            final AllContactsEntity entity = allContacts.get(position - 1);
            // A non-empty letter marks a group header row.
            if (!StringUtils.isEmpty(entity.getLetter())) {
                view = inflater.inflate(R.layout.item_contacts_letter, parent, false);
                TextView letter = (TextView) view.findViewById(R.id.tv_letter);
                letter.setText(entity.getLetter() + "");
            } else {
                view = inflater.inflate(R.layout.item_contacts_detail, parent, false);
                SimpleDraweeView face = (SimpleDraweeView) view.findViewById(R.id.sdv_face);
                TextView name = (TextView) view.findViewById(R.id.tv_name);
                View shortDivider = view.findViewById(R.id.divider_short);
                View longDivider = view.findViewById(R.id.divider_long);
                // allContacts.get(position) is the row after this one. Example: rows search, A,
                // Ann, Bob, B, Cid give Ann a short divider because Bob follows. Bob gets a long
                // one because header B follows. Cid also gets a long one, since at position 5 the
                // size 5 means there is no next row.
                if (allContacts.size() <= position) {
                    longDivider.setVisibility(View.VISIBLE);
                    shortDivider.setVisibility(View.GONE);
                } else if (allContacts.get(position).getContactsDetailEntity() != null) {
                    longDivider.setVisibility(View.GONE);
                    shortDivider.setVisibility(View.VISIBLE);
                } else {
                    longDivider.setVisibility(View.VISIBLE);
                    shortDivider.setVisibility(View.GONE);
                }
                ImageUtils.loadImage(face, Uri.parse(entity.getContactsDetailEntity().getAvatar()));
                name.setText(entity.getContactsDetailEntity().getNickname());

                // The click hands this row's ContactsDetailEntity to contactListener.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contactListener.onContactClick(entity.getContactsDetailEntity());
                    }
                });
            }
        }

        return view;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Reports section 0 for every position.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sectionLetters;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Walks back from the requested letter to the nearest earlier one that has a header.
        // Example: with headers only for A and D, asking for C checks C, then B, then A, and
        // returns A's position. After buildIndex, "↑" is always a key, so the walk always stops by
        // index 0.
        for (int i = sectionIndex; i >= 0; i--) {
            String c = sectionLetters[i];
            if (sectionKeys.contains(c)) {
                return letterPositions.get(c);
            }
        }

        return 0;
    }

    /**
     * 刷新adapter
     */
    public void setContacts(List<SelectContactsEntity.ContactsEntity> contacts) {
        // Replaces rather than appends, copying into the adapter's own list so later edits to the
        // argument are not seen; a null argument makes addAll throw.
        if (this.contacts != null)
            this.contacts.clear();
        this.contacts.addAll(contacts);
        // The index must be rebuilt before notifyDataSetChanged so getCount and getView see the
        // new rows.
        buildIndex();
        notifyDataSetChanged();

    }

    /**
     * 建立索引
     */
    private void buildIndex() {
        this.sectionKeys.clear();
        this.sectionKeys.clear();
        this.letterPositions.clear();
        this.allContacts.clear();

        // number is the adapter position of the latest row added; the "↑" section maps to the
        // search row at 0.
        int number = 0;
        sectionKeys.add(this.sectionLetters[0]);
        letterPositions.put(this.sectionLetters[0], 0);// ↑
        List<String> letters = Arrays.asList(sectionLetters);// 定义数组到数组List的转换
        for (int i = 0; i < contacts.size(); i++) {
            String first = contacts.get(i).getLetter();
            // Only the last group's letter can replace the final label.
            if (i == contacts.size() - 1 && !letters.contains(first)) {
                sectionLetters[sectionLetters.length - 1] = first;
            }
            AllContactsEntity entity = new AllContactsEntity();
            entity.setLetter(first);
            allContacts.add(entity);
            // Pre-increment puts the header one past the previous row. Example: A with two people
            // gives A position 1 and leaves number at 3, so the next header lands at 4.
            letterPositions.put(first, ++number);
            sectionKeys.add(first);
            for (int j = 0; j < contacts.get(i).getList().size(); j++) {
                AllContactsEntity contactEntity = new AllContactsEntity();
                contactEntity.setContactsDetailEntity(contacts.get(i).getList().get(j));
                allContacts.add(contactEntity);
                number++;
            }
        }

    }

    /**
     * Optional; when null, search taps do nothing.
     */
    OnSearchClickListener searchListener;

    public void setSearchListener(OnSearchClickListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface OnSearchClickListener {
        public void OnClick();
    }

    /**
     * Receives the tapped person's detail from getView.
     */
    OnContactClickListener contactListener;
    public void setContactListener(OnContactClickListener contactListener){
        this.contactListener = contactListener;
    }

    public interface OnContactClickListener{
        void onContactClick(ContactsDetailEntity entity);
    }

    /**
     * Returns the live internal list; editing it skips buildIndex and notifyDataSetChanged.
     */
    public List<AllContactsEntity> getAllContacts() {
        return allContacts;
    }
}
