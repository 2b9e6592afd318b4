/*
 * Lets the user pick a map app to get a driving route between a start point and a destination. The
 * constructor takes both points with their names and builds a list from a string array. Tapping
 * row 0 calls launchBaiduMap and row 1 calls launchAmap; any other row only closes the dialog.
 * When a launch fails, a reusable tip dialog asks the user to install that app, and the list
 * closes either way.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.util.CoordinateUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;

public class MapNavigationDialog extends Dialog{

	/**
	 * 提示对话框
	 */
	private ConfirmDialog2 tipDialog;
	
	private Context context;
	private ListView listView;

	private String[] items;

	public MapNavigationDialog(Context context, final double slat, final double slon, final String sname, final double dlat, final double dlon, final String dname) {
		super(context,R.style.DialogTheme);
		this.context = context;
		setupView(slat, slon, sname, dlat, dlon, dname);
	}


	private void setupView(final double slat, final double slon, final String sname, final double dlat, final double dlon, final String dname) {
		setCanceledOnTouchOutside(true);
		items = context.getResources().getStringArray(R.array.map);
		android.widget.LinearLayout.LayoutParams layoutParams;
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_list, null);
		// More than six entries fix the content at 600x580 so the list scrolls; otherwise the
		// height wraps. Width is 600 either way, in raw pixels rather than dp.
		if (items.length>6) {
			layoutParams = new android.widget.LinearLayout.LayoutParams(600,580);
		}else {
			layoutParams = new android.widget.LinearLayout.LayoutParams(600,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		setContentView(contentView,layoutParams);
		listView = (ListView) contentView.findViewById(R.id.lv_content);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Start and destination come from the constructor, so one dialog instance serves
				// one route.
				if (position == 0) {
					boolean result = launchBaiduMap(slat, slon, sname, dlat, dlon, dname, "");
					if (!result) {
						showInstallTip("请先安装百度地图");
					}
				}else if(position == 1){
					boolean result = launchAmap(slat, slon, sname, dlat, dlon, dname);
					if (!result) {
						showInstallTip("请先安装高德地图");
					}
				}
				// Closes the list whether or not a launch succeeded.
				dismiss();
			}
		});
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,R.layout.item_content_detail,R.id.tv_content,items);
		listView.setAdapter(arrayAdapter);
	}

	/**
	 * 显示安装提示框
	 */
	private void showInstallTip(String tip) {
		if (tipDialog == null) {
			tipDialog = new ConfirmDialog2(context);
		}
		tipDialog.showMessage(tip, "知道了");
		// The listener is set again on each call, replacing the previous one, and it only closes
		// the tip.
		tipDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
	}

	/**
	 * Returns true only when the app is installed and the intent was parsed and started without
	 * throwing. The caller passes an empty region.
	 */
	private boolean launchBaiduMap(double slat, double slon, String sname, double dlat, double dlon, String dname, String region) {
		if (isBaiduInstalled()) {
			try {
				String uri = buildBaiduUri(String.valueOf(slat), String.valueOf(slon), sname, String.valueOf(dlat), String.valueOf(dlon), dname, region, AppConstants.appName);
				Intent intent = Intent.parseUri(uri, 0);
				context.startActivity(intent); // 启动调用
				return true;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private boolean launchAmap(double slat,double slon,String sname,double dlat,double dlon,String dname){
		if (isAmapInstalled()) {
			try {
				// Both points pass through CoordinateUtils before this URI is built, while
				// launchBaiduMap sends the raw values. A null from either conversion makes this
				// return false, and the caller then shows the install tip.
				double[] slatlng = CoordinateUtils.transformCoordinate(slat, slon);
				double[] dlatlng = CoordinateUtils.transformCoordinate(dlat, dlon);
				if (slatlng == null || dlatlng == null) {
					return false;
				}
				String uri = buildAmapUri(AppConstants.appName, String.valueOf(slatlng[0]), String.valueOf(slatlng[1]), sname, String.valueOf(dlatlng[0]), String.valueOf(dlatlng[1]), dname);
				Intent intent = new Intent("android.intent.action.VIEW");
				// setPackage pins the intent to that one app.
				intent.setPackage("com.autonavi.minimap");
				intent.setData(Uri.parse(uri));
				context.startActivity(intent); // 启动调用
				return true;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * 百度驾车路线
	 */
	public static String buildBaiduUri(String slat, String slon, String sname, String dlat, String dlon, String dname, String region, String sourceApplication) {
		// The positional %n$s slots fill in order: origin lat, lon and name, then destination lat,
		// lon and name, then region and source app. Values are inserted as given, without URL
		// encoding.
		return String.format("intent://map/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&src=%8$s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", slat, slon, sname, dlat, dlon, dname,region, sourceApplication);
	}
	/**
	 * 高德驾车路线URI
	 */
	public static String buildAmapUri(String app, String slat, String slon, String sname, String dlat, String dlon, String dname) {

		// The slots take the source app first, then start lat, lon and name, then destination lat,
		// lon and name. The trailing parameters are fixed.
		return String.format("androidamap://route?sourceApplication=%1$s&slat=%2$s&slon=%3$s&sname=%4$s&dlat=%5$s&dlon=%6$s&dname=%7$s&dev=0&m=0&t=2", app, slat, slon, sname, dlat, dlon, dname);
	}

	public boolean isAmapInstalled() {
		// Both checks delegate to ScreenUtil.isAppInstalled, using the same package name that the
		// matching launcher targets.
		return ScreenUtil.isAppInstalled(context, "com.autonavi.minimap");
	}
	public boolean isBaiduInstalled() {
		return ScreenUtil.isAppInstalled(context, "com.baidu.BaiduMap");
	}
}
