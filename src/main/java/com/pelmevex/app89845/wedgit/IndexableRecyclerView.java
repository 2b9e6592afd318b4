/*
 * A RecyclerView that gets a vertical LinearLayoutManager when it is created, plus a helper that
 * turns grouped contact data into the flat row list an adapter can show.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.pelmevex.app89845.entity.chat.ResultContactsEntity;
import com.pelmevex.app89845.entity.chat.AllContactsEntity;

import java.util.ArrayList;
import java.util.List;

/** The contacts list, grouped under letters; buildContactsList flattens the groups into its rows. */
public class IndexableRecyclerView extends RecyclerView {

    public IndexableRecyclerView(Context context) {
        this(context, null);
    }

    public IndexableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** One letter row before each group, then one row per contact of the group. */
    public List<AllContactsEntity> buildContactsList(ResultContactsEntity.ContactsDataEntity data) {
        List<AllContactsEntity> rows = new ArrayList<>();
        // Null data or a null group list yields an empty list instead of an error.
        if (data == null || data.getList() == null) {
            return rows;
        }
        // For example, group A with two contacts and group B with one give five rows: A, contact,
        // contact, B, contact. Letter rows hold only the letter, and contact rows hold only the
        // detail.
        for (var group : data.getList()) {
            AllContactsEntity header = new AllContactsEntity();
            header.setLetter(group.getLetter());
            rows.add(header);
            for (var contact : group.getList()) {
                AllContactsEntity row = new AllContactsEntity();
                row.setContactsDetailEntity(contact);
                rows.add(row);
            }
        }
        return rows;
    }
}
