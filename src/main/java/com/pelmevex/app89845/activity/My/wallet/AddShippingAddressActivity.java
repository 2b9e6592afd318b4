/*
 * Lets the user create a new shipping address, or edit or delete an existing one, with province,
 * city and area chosen through AddressProvinceActivity. initData picks the mode from an intent
 * flag and fills the form in edit mode. Only then does it attach listeners, so the prefilled text
 * does not count as a change. Typed text flows into the shared addressData entity on save, while
 * the area arrives through onActivityResult. One of three ShopApi requests then sends it, sharing
 * one progress dialog, and result 101 or 106 is set before finishing. A changed flag, set by any
 * text edit, makes back and close ask for confirmation through the same ConfirmDialog2 used for
 * deletion.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.AddressHolder;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.wallet.MyShippingAddressEntity;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;

public class AddShippingAddressActivity extends BaseActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private TextView titleView;
    private Button saveButton;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText detailEdit;
    private TextView areaView;

    private LinearLayout nameLayout;
    private LinearLayout phoneLayout;
    private LinearLayout areaLayout;
    private LinearLayout defaultLayout;
    private LinearLayout deleteLayout;

    private ImageView defaultIcon;

    /**
     * One ConfirmDialog2 serves both the delete prompt and the exit prompt, so each caller rebinds
     * both buttons before showing it.
     */
    private ConfirmDialog2 dialog;

    /**
     * Holds the address being edited or built. The typed fields are copied in only on save, while
     * province, city, area and is_default are written as soon as they are chosen.
     */
    private MyShippingAddressEntity.MyShippingAddressData addressData;
    /**
     * Created on the first request and reused by add, edit and delete; each callback dismisses it
     * whether the request fails or returns.
     */
    private ProgressDialog progressDialog;
    private ShopApi<BaseResultEntity> addRequest;
    private ShopApi<BaseResultEntity> deleteRequest;
    private ShopApi<BaseResultEntity> editRequest;

    private InputMethodManager inputMethodManager;

    /**
     * Set by updateSaveButton on any text change in the four watched views; it decides whether
     * leaving shows the exit prompt.
     */
    private boolean changed;

    /**
     * False when the intent lacks the extra, so a launch without it opens the empty add form.
     */
    boolean editMode;



    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_shipping_address);
        setSlidrCanBack();
        initView();
        toolbar.setContentInsetsAbsolute(0, 0);
        if (getIntent() != null){
            editMode = getIntent().getBooleanExtra("type_address_edit", false);
        }
        if(editMode){
            titleView.setText("收货地址");
            saveButton.setBackgroundResource(R.drawable.corner_orange);
            // In edit mode the entity comes from the intent; if it is absent, the form stays empty
            // and the delete row stays hidden.
            addressData = (MyShippingAddressEntity.MyShippingAddressData)getIntent().getSerializableExtra("data_address_edit");
            if (addressData!=null){
                nameEdit.setText(addressData.getName());
                phoneEdit.setText(addressData.getMobile());
                // Province, city and area are joined with single spaces, so province P, city C and
                // area A display as "P C A".
                areaView.setText(addressData.getProvince().concat(" ").concat(addressData.getCity()).concat(" ").concat(addressData.getArea()));
                detailEdit.setText(addressData.getDetail());
                if (addressData.getIs_default() == 1){
                    defaultIcon.setImageResource(R.mipmap.icon_address_choose);
                }
                // The delete row is shown only when an existing address was passed in.
                deleteLayout.setVisibility(View.VISIBLE);
            }

        }else {
            saveButton.setBackgroundResource(R.drawable.corner_gray);
            // In add mode, save starts disabled until updateSaveButton sees all four fields
            // filled.
            saveButton.setEnabled(false);
            addressData = new MyShippingAddressEntity.MyShippingAddressData();
            // New addresses start as non-default.
            addressData.setIs_default(0);
        }

        // Listeners are attached after the fields are filled, so the setText calls above do not
        // fire the watcher and changed stays false until the user types.
        initListener();
    }

    private void initView() {
        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        titleView = (TextView)findViewById(R.id.tv_title);
        saveButton = (Button)findViewById(R.id.btn_save);
        nameEdit = (EditText)findViewById(R.id.et_name);
        phoneEdit = (EditText)findViewById(R.id.et_phone);
        detailEdit = (EditText)findViewById(R.id.et_detail);
        areaView = (TextView)findViewById(R.id.tv_area);
        nameLayout = (LinearLayout)findViewById(R.id.ll_name);
        phoneLayout = (LinearLayout)findViewById(R.id.ll_phone);
        areaLayout = (LinearLayout)findViewById(R.id.ll_area);
        defaultLayout = (LinearLayout)findViewById(R.id.ll_default);
        deleteLayout = (LinearLayout)findViewById(R.id.ll_delete);
        defaultIcon = (ImageView)findViewById(R.id.iv_default);
    }

    private void initListener() {
        areaLayout.setOnClickListener(this);
        defaultLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        detailEdit.addTextChangedListener(textWatcher);
        areaView.addTextChangedListener(textWatcher);

        // Touching the toolbar or the name and phone rows hides the soft keyboard.
        toolbar.setOnTouchListener(touchListener);
        nameLayout.setOnTouchListener(touchListener);
        phoneLayout.setOnTouchListener(touchListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_default:
                // Toggles is_default between 0 and 1 and swaps the icon to match. This path goes
                // through no TextWatcher, so it leaves changed as it is.
                if (addressData.getIs_default() == 0){
                    addressData.setIs_default(1);
                    defaultIcon.setImageResource(R.mipmap.icon_address_choose);
                }else {
                    addressData.setIs_default(0);
                    defaultIcon.setImageResource(R.mipmap.icon_address_unchoose);
                }
                break;
            case R.id.ll_area:
                Intent intent = new Intent(context, AddressProvinceActivity.class);
                // Request code 100; onActivityResult checks only the result code 103 that the
                // picker sends back.
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_save:
                // Only the three typed fields are copied here, because the area parts are already
                // in addressData.
                addressData.setName(nameEdit.getText().toString());
                addressData.setMobile(phoneEdit.getText().toString());
                addressData.setDetail(detailEdit.getText().toString());
                if (editMode){
                    editAddress();
                }else {
                    addAddress();
                }
                break;
            case R.id.ll_delete:
                if (dialog == null)
                    dialog = new ConfirmDialog2(context);
                // Both buttons are rebound every time, because showExitDialog gives this shared
                // dialog different handlers.
                dialog.showInfo(getString(R.string.address_delete_notes), "确定", "取消");
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The confirm dialog is dismissed before deleting, so the progress dialog
                        // appears on its own.
                        deleteAddress();
                    }
                });
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Sends every field of addressData to ShopApi.addAddress. A response with ret 0 shows success,
     * sets result 101 and closes. Any other ret only dismisses the progress dialog and leaves the
     * form open for another try.
     */
    private void addAddress() {
        if (addRequest == null)
            addRequest = new ShopApi<>();
        if (progressDialog == null){
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        addRequest.addAddress(addressData.getName(), addressData.getMobile(),addressData.getProvince(),addressData.getIs_default(),addressData.getCity(),addressData.getArea(),addressData.getDetail(), new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResultEntity) response);
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e,int id) {
                // On a network failure the progress dialog closes and a toast appears, and the
                // activity stays open with the form intact.
                if (progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            public void handleResult(BaseResultEntity response){
                // The response goes to the base callback's onSuccess before the local handling.
                super.onSuccess(response);
                progressDialog.dismiss();
                if (response.getRet() == 0){
                    Toast.makeText(context, "新增成功", Toast.LENGTH_SHORT).show();
                    setResult(101);
                    finish();
                }
            }
        });
    }

    /**
     * Same flow as addAddress, but it also sends the aid from the passed entity so the server
     * updates that record.
     */
    private void editAddress() {
        if (editRequest == null)
            editRequest = new ShopApi<>();
        if (progressDialog == null){
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        editRequest.updateAddress(addressData.getAid(), addressData.getName(), addressData.getMobile(),addressData.getProvince(),addressData.getIs_default(),addressData.getCity(),addressData.getArea(),addressData.getDetail(), new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResultEntity) response);
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e,int id) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            public void handleResult(BaseResultEntity response){
                super.onSuccess(response);
                progressDialog.dismiss();
                if (response.getRet() == 0){
                    // Before finishing, the edited entity is posted on the application bus inside
                    // an AddressHolder, so subscribers get the new values as well as the 101
                    // result.
                    AddressHolder event = new AddressHolder();
                    event.setAddress(addressData);
                    MyApplication.getBus().post(event);
                    Toast.makeText(context, "编辑成功", Toast.LENGTH_SHORT).show();
                    setResult(101);
                    finish();
                }
            }
        });
    }

    private void deleteAddress() {
        // An aid of 0 means the address has no server id. The method then returns before any
        // dialog or request, so nothing visible happens.
        final int id = addressData.getAid();
        if (id == 0)
            return;
        if (deleteRequest ==null)
            deleteRequest = new ShopApi<>();

        if (progressDialog == null){
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        // The delete request goes through loadByAid with the address id.
        deleteRequest.loadByAid(id, new BaseResultCallback() {
            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(Object response) {
                handleResult((BaseResultEntity) response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e,int id) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            public void handleResult(BaseResultEntity response){
                super.onSuccess(response);
                progressDialog.dismiss();
                if (response.getRet() == 0){
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    // Result code 106 distinguishes deletion from the 101 sent after add or edit.
                    setResult(106);
                    finish();
                }
            }
        });
    }


    @Override
    protected void preCreateSetup() {}



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. The picker sends 103 with all
        // three names once an area is chosen; backing out sends none and keeps the old area.
        if (resultCode == 103 && data != null){
            addressData.setProvince(data.getStringExtra("address_province_name"));
            addressData.setCity(data.getStringExtra("address_city_name"));
            addressData.setArea(data.getStringExtra("address_area_name"));
            // Setting areaView fires the watcher, which may enable save and marks the form
            // changed.
            areaView.setText(addressData.getProvince().concat(" ").concat(addressData.getCity()).concat(" ").concat(addressData.getArea()));
        }
    }

    // 检测各输入项是否为空
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        // Runs after any edit of the four watched views.
        @Override
        public void afterTextChanged(Editable s) {
            updateSaveButton();
        }
    };



    /**
     * Save is enabled and orange only when name, phone, detail and area are all non-empty;
     * clearing the phone, for example, turns it gray and disabled again. Every call also sets
     * changed, even when the text ends up as it was.
     */
    private void updateSaveButton(){
        if (!TextUtils.isEmpty(nameEdit.getText()) &&!TextUtils.isEmpty(phoneEdit.getText()) &&!TextUtils.isEmpty(detailEdit.getText()) && !TextUtils.isEmpty(areaView.getText())){
            saveButton.setBackgroundResource(R.drawable.corner_orange);
            saveButton.setEnabled(true);
        }else {
            saveButton.setBackgroundResource(R.drawable.corner_gray);
            saveButton.setEnabled(false);
        }
        changed = true;
    }

    /**
     * Makes the same decision as onBackPressed: close at once if nothing changed, otherwise ask
     * first.
     */
    public void finish(View view){
        if(!changed){
            finish();
        }else{
            showExitDialog();
        }
    }

    @Override
    public void onBackPressed() {
        if(!changed){
            finish();
        }else{
            showExitDialog();
        }
    }

    private void showExitDialog(){
        if (dialog == null)
            dialog = new ConfirmDialog2(context);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming the exit finishes without saving anything.
                finish();
                dialog.dismiss();
            }
        });
        dialog.showInfo("内容已经修改，是否继续退出？", "确定", "取消");
    }

    View.OnTouchListener touchListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下时隐藏软键盘
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    if (null == inputMethodManager) {
                        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }
            // Returning false leaves the touch unconsumed, so the touched view still handles it
            // after the keyboard is hidden.
            return false;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes also hide the keyboard, using the same lazily fetched
        // InputMethodManager.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下时隐藏软键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                if (null == inputMethodManager) {
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
        return super.onTouchEvent(event);
    }
}
