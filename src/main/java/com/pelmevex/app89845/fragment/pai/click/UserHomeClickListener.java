/*
 * Opens a user's profile screen on click, passing the id as a String extra under uid.
 */
package com.pelmevex.app89845.fragment.pai.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmevex.app89845.activity.My.PersonHomeActivity;

public class UserHomeClickListener implements View.OnClickListener {
    private Context context;
    private int userId;

    public UserHomeClickListener(Context context, int userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // A userId of 0 is taken as no user, so the click does nothing.
        if(userId==0){
            return;
        }
        Intent intent = new Intent(context, PersonHomeActivity.class);
        intent.putExtra("uid", userId + "");
        context.startActivity(intent);
    }
}
