/*
 * A bottom sheet holding a horizontal list of greeting cards. Each showGreets call builds a new
 * GreetAdapter with the sheet's from value, loads it with the user id and greetings, and shows the
 * sheet. Subclasses fill views above the list before calling showGreets.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.pai.PaiHiEntity;
import com.pelmevex.app89845.wedgit.adapter.GreetAdapter;

import java.util.ArrayList;
import java.util.List;

/** The greetings to send to a user: a list of cards (GreetAdapter sends the one tapped). */
public class PaiGreetDialog extends Dialog {

    /**
     * Passed unchanged to each GreetAdapter.
     */
    protected final String from;
    protected final RecyclerView list;

    public PaiGreetDialog(Context context, String from) {
        super(context, R.style.DialogTheme);
        this.from = from;
        setContentView(R.layout.dialog_pai_greet);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        list = (RecyclerView) findViewById(R.id.rv_greet);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void showGreets(int uid, List<PaiHiEntity.PaiHiData> greets) {
        // Each call creates a new, initially empty adapter that replaces the previous one instead
        // of reusing it.
        GreetAdapter adapter = new GreetAdapter(getContext(), new ArrayList<PaiHiEntity.PaiHiData>(), from);
        adapter.updateData(uid, greets);
        list.setAdapter(adapter);
        show();
    }
}
