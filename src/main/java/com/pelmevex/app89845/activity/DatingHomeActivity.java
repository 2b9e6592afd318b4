package com.pelmevex.app89845.activity;

import android.os.Bundle;

import com.pelmevex.app89845.activity.My.PersonHomeActivity;

/** The dating home page of the user in the "user_id" extra: that user's home page, which reads "uid". */
public class DatingHomeActivity extends PersonHomeActivity {

    @Override
    protected void initData(Bundle bundle) {
        getIntent().putExtra(USER_ID, getIntent().getStringExtra("user_id"));
        super.initData(bundle);
    }
}
