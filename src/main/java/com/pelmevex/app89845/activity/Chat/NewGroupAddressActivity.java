/*
 * Group setup screen that lets the user pick a location. Tapping the address text opens
 * PickAddressActivity under request code 100, and a successful result with a name puts that name
 * into the address text. The launching intent's groupId extra is kept in a field.
 */
package com.pelmevex.app89845.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;

public class NewGroupAddressActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolBar;
    private TextView addressView;
    private Button nextButton;

    /**
     * Taken from the "groupId" extra; null when the extra is absent.
     */
    private String groupId;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_group_address);
        setSlidrCanBack();
        findViews();
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
        }
        initView();
        initExtras();
    }

    private void initExtras() {

    }

    private void findViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        addressView = (TextView) findViewById(R.id.tv_address);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    private void initView(){
        // The toolbar is given an empty title.
        setupToolbar(toolBar, "");
        addressView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                break;

            case R.id.tv_address:
                // The picker opens on every Android version.
                openAddressPicker();

                break;
        }
    }

    private void openAddressPicker() {
        Intent addressIntent = new Intent(this, PickAddressActivity.class);
        startActivityForResult(addressIntent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a successful result for request 100 that carries data is used. An empty or missing
        // name leaves the current text unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("name");
            data.getStringExtra("latitude");
            data.getStringExtra("longitude");
            if (!TextUtils.isEmpty(name)) {
                addressView.setText(name);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result.
        finish();
    }
}
