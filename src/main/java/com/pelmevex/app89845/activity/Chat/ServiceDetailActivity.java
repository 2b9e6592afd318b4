package com.pelmevex.app89845.activity.Chat;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.util.AvatarLoader;

import network.HttpCallback;
import network.RetrofitManager;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** A service account's page: its avatar, name and introduction. Its callers put the account's "service_id". */
public class ServiceDetailActivity extends BaseActivity {

    /** The service account as the backend gives it. */
    public static class ServiceEntity {
        public int id;
        public String name;
        public String avatar;
        public String desc;
    }

    public interface ServiceApi {
        @GET("message/service-detail")
        Call<BaseEntity<ServiceEntity>> getServiceDetail(@Query("service_id") int serviceId);
    }

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_detail);
        setSlidrCanBack();
        setupToolbar((Toolbar) findViewById(R.id.tool_bar), "");
        RetrofitManager.getInstance().create(ServiceApi.class).getServiceDetail(getIntent().getIntExtra("service_id", 0))
                .enqueue(new HttpCallback<BaseEntity<ServiceEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ServiceEntity> ret) {
                        ServiceEntity service = ret.getData();
                        ((TextView) findViewById(R.id.tv_name)).setText(service.name);
                        ((TextView) findViewById(R.id.tv_desc)).setText(service.desc);
                        AvatarLoader.INSTANCE.load((ImageView) findViewById(R.id.iv_avatar), service.avatar);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ServiceEntity> data, int ret) {
                        ((TextView) findViewById(R.id.tv_desc)).setText(data.getText());
                    }
                });
    }
}
