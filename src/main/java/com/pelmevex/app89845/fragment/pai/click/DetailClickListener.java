/*
 * Click handler that opens PaiDetailActivity for one post.
 */
package com.pelmevex.app89845.fragment.pai.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;

public class DetailClickListener implements View.OnClickListener {

    private String paiId;
    private Context context;


    public DetailClickListener(Context context, String paiId) {
        this.context = context;
        this.paiId = paiId;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PaiDetailActivity.class);
        // The post id goes as a String extra under the key id, so the detail screen must read it
        // as a String.
        intent.putExtra("id", paiId);
        context.startActivity(intent);
    }
}
