/*
 * Lists saved accounts in a swipe-to-delete list and lets the user remove them. initData binds the
 * views with ButterKnife, registers on the app bus and fills the adapter from AccountManager
 * before attaching it to the RecyclerView. Deleting the selected account goes through
 * AccountManager.logout and restarts MainTabActivity. Deleting any other row deletes its record
 * and drops it from the adapter. Bus events update or remove rows while the screen is alive, and
 * onDestroy undoes the registration.
 */
package com.pelmevex.app89845.activity.Setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.adapter.AccountSwitchAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.CounterModel;
import com.pelmevex.app89845.event.ValueHolder;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.entity.login.UserLoginEntity;
import com.pelmevex.app89845.util.AccountManager;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.List;

public class ManagerAccountActivity extends BaseActivity implements SwipeMenuItemClickListener
{
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.recyclerView)
	SwipeMenuRecyclerView recyclerView;

	AccountSwitchAdapter accountAdapter;

	LinearLayoutManager layoutManager;

	private ProgressDialog progressDialog;
	@Override
	protected void initData(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_manager_account);
		setSlidrCanBack();
		ButterKnife.bind(this);
		toolbar.setContentInsetsAbsolute(0, 0);
		// Balanced by the unregister in onDestroy.
		MyApplication.getBus().register(this);
		// loadAccounts must run before initViews, because initViews installs the adapter and
		// layout manager this call creates.
		loadAccounts();
		initViews();

	}

	private void loadAccounts()
	{
		accountAdapter = new AccountSwitchAdapter(this);
		layoutManager = new LinearLayoutManager(this);

		List<UserLoginEntity> accounts = AccountManager.getAccountList();
		UserLoginEntity user = AccountManager.getAccount(UserSession.getInstance().getUid());
		// make sure the current user is in the saved account list
		if (user == null)
		{
			// If the current uid has no saved entry, the session user is added and the list is
			// read again so the new entry appears.
			AccountManager.addAccount(UserSession.getInstance().getUser());
			accounts = AccountManager.getAccountList();
		}

		accountAdapter.setAccounts(accounts);
	}

	private void initViews()
	{
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setSwipeMenuCreator(swipeMenuCreator);
		recyclerView.setSwipeMenuItemClickListener(this);
		recyclerView.setAdapter(accountAdapter);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在退出登录");
	}

	@Override
	protected void preCreateSetup()
	{

	}

	public void backClick(View view)
	{
		onBackPressed();
	}
	/**
	 * When the adapter reports a switch, MainTabActivity is started with CLEAR_TOP and a restart
	 * extra before this screen finishes; otherwise the screen only finishes.
	 */
	@Override
	public void onBackPressed()
	{
		if (accountAdapter != null && accountAdapter.isSwitched())
		{
			Intent intent = new Intent(mContext, MainTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("restart", true);
			startActivity(intent);
		}

		finish();
	}

	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator()
	{
		@Override
		public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType)
		{
			// Only rows of view type 1 get a delete item; other view types get no swipe menu. The
			// item is 70 dp wide, converted to pixels for the current screen.
			if (viewType == 1)
			{
				int width = ScreenUtil.dp2px(mContext, 70.0F);
				SwipeMenuItem item = new SwipeMenuItem(mContext).setBackground(new ColorDrawable(Color.rgb(249, 63, 37)))
																								.setText("删除")
																								.setTextColor(Color.WHITE)
																								.setTextSize(16)
																								.setWidth(width)
																								.setHeight(-1);
				rightMenu.addMenuItem(item);
			}
		}
	};


	/**
	 * Menu item 0 is the only item created. Adapter positions sit one ahead of the account list,
	 * so adapter position 3 maps to getAccounts().get(2). The selected position is compared in
	 * adapter terms.
	 */
	@Override
	public void onItemClick(SwipeMenuBridge closeable)
	{ int adapterPosition = closeable.getAdapterPosition(), menuPosition = closeable.getPosition(), direction = closeable.getDirection();

		closeable.closeMenu();
		if (menuPosition == 0)
		{
			int index = adapterPosition - 1;
			int selectPosition = accountAdapter.getSelectedPosition();

			// deleting the logged-in account logs out first
			if (selectPosition == adapterPosition)
			{
				deleteAccount(index);
			}
			else
			{
				// The record is deleted first, then the row is removed by the uid read from the
				// same list entry, which is still in the list at that point.
				accountAdapter.getAccounts().get(index).delete();
				accountAdapter.removeAccount(accountAdapter.getAccounts().get(index).getUid());
			}

		}
	}

	/**
	 * The dialog is shown in onStart, and the record at index is deleted only after logout
	 * succeeds.
	 */
	private void deleteAccount(final int index)
	{
		AccountManager.logout(mContext, new AccountManager.AccountSwitchCallback()
		{
			@Override
			public void onStart()
			{
				progressDialog.show();
			}

			@Override
			public void onSuccess()
			{
				SettingsManager.getInstance().resetUserSettings();
				accountAdapter.getAccounts().get(index).delete();
				progressDialog.dismiss();

				Intent intent = new Intent(mContext, MainTabActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("restart", true);
				startActivity(intent);
			}

			@Override
			public void onFailure(String msg)
			{
				// The dialog is dismissed here on failure; on success it is dismissed before the
				// restart.
				progressDialog.dismiss();
				Toast.makeText(mContext, "退出登录失败……", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MyApplication.getBus().unregister(this);
	}

	/**
	 * Bus handlers: IndexState and CounterModel refresh the row at their position, and ValueHolder
	 * removes it.
	 */
	public void onEventMainThread(IndexState indexState)
	{
		int position = indexState.getPosition();
		accountAdapter.updateAccount(position);
	}

	public void onEventMainThread(CounterModel counterModel)
	{
		int position = counterModel.getPosition();
		accountAdapter.updateAccount(position);
	}

	public void onEventMainThread(ValueHolder holder)
	{
		int position = holder.getPosition();
		accountAdapter.removeAccount(position);
	}
}
