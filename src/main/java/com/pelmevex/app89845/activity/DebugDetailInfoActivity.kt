/*
 * Builds a read-only list of label/value diagnostic rows for one of four categories, chosen by the
 * integer "type" extra, and hands it to DebugDetailInfoAdapter for a vertical RecyclerView. For
 * types 1 to 3, init fills the shared list directly. Type 4 goes through a location permission
 * check whose callbacks append rows later and pass the same list to the adapter again. Any other
 * type leaves the list empty and keeps the layout's title.
 */
package com.pelmevex.app89845.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmevex.app89845.MyApplication
import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.adapter.DebugDetailInfoAdapter
import com.pelmevex.app89845.databinding.ActivityDebuginfoDetailBinding
import com.pelmevex.app89845.entity.DebugBean
import com.pelmevex.app89845.util.PermissionUtil
import com.pelmevex.app89845.util.RouteUtil
import com.qianfanyun.base.base.BaseActivity
import com.qianfanyun.base.entity.LocationResultEntity
import com.qianfanyun.base.util.DeviceUtil
import com.qianfanyun.base.util.UmengInfoUtil
import com.wangjing.utilslibrary.DensityUtil
import com.wangjing.utilslibrary.NotificationUtil
import com.wangjing.utilslibrary.ResourceUtil
import device.DeviceIdUtil
import location.LocationHelper
import location.OnLocationListener
import network.HostManager
import kotlin.properties.Delegates

class DebugDetailInfoActivity : BaseActivity() {

    var infoAdapter : DebugDetailInfoAdapter? = null

    /**
     * One list shared by init and both permission outcomes; rows are only appended, and the
     * adapter gets this same instance each time.
     */
    var list : MutableList<DebugBean> = mutableListOf()

    /**
     * The notNull delegate throws if this is read before init assigns it.
     */
    private var type by Delegates.notNull<Int>()
    private val binding : ActivityDebuginfoDetailBinding by binding()

    override fun init(savedInstanceState: Bundle?) {
        setSlideBack()
        binding.toolbar.setContentInsetsAbsolute(0,0)

        binding.recyclerView.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        infoAdapter = DebugDetailInfoAdapter(this)
        binding.recyclerView.adapter = infoAdapter
        // A missing extra defaults to 1, so a launch without it shows the basic info category.
        type = intent.getIntExtra("type",1)
        when(type){
            1 -> {
                binding.tvTitle.text = "基础信息"
                list.add(DebugBean("内部版本号:", ResourceUtil.getString(R.string.inner_version)))
                list.add(DebugBean("外部版本号:", ResourceUtil.getString(R.string.versionName)))
                list.add(DebugBean("渠道号:", RouteUtil.getChannel()))
                list.add(DebugBean("当前host地址:", HostManager.getHost()))
                list.add(DebugBean("当前聊天服务:", "千信"))
                // Only 0, 1 and 2 get their own labels; any other value, such as 3 or -1, falls to
                // "All".
                val cloudOpen = resources.getInteger(R.integer.cloud_content_open)
                val cloudStr = when (cloudOpen) {
                    0 -> "无"
                    1 -> "云小说"
                    2 -> "云视频-云内容"
                    else -> {
                        "All"
                    }
                }
                list.add(DebugBean("当前穿山甲集成:",cloudStr))
            }
            2 -> {

                binding.tvTitle.text = "设备信息"
                list.add(DebugBean("安卓版本:", Build.VERSION.SDK_INT.toString()))
                list.add(DebugBean("操作系统:", DeviceUtil.getSystemName()))
                list.add(DebugBean("手机厂商名称:", DeviceUtil.getManufacturer()))
                list.add(DebugBean("是否支持64位：", DensityUtil.is64Bit().toString()))

                val deviceId = DeviceIdUtil.getDeviceId()
                list.add(DebugBean("设备号：", deviceId))

                list.add(DebugBean("UMID：", UmengInfoUtil.getUmid()))
            }
            3 -> {
                binding.tvTitle.text = "友盟信息"
                list.add(DebugBean("友盟的DeviceToken:", UmengInfoUtil.getDeviceToken(), isShow = true))

                // Extra row with an empty label and value, passing the device token as DebugBean's
                // fourth argument with the third set to false.
                list.add(DebugBean("", "", false, UmengInfoUtil.getDeviceToken()))

                // Push shows as on only when both the app-wide pushStatus flag and system
                // notifications are true, so pushStatus true with notifications off still reads as
                // off.
                var isPush = MyApplication.pushStatus && (NotificationUtil.isNotificationEnabled(mContext))
                var pushStr = MyApplication.pushErrStr
                // With notifications disabled, a note is prefixed to the stored error, so the
                // shown reason covers both causes.
                if (!NotificationUtil.isNotificationEnabled(mContext)){
                    pushStr = "手机系统通知权限未开启  " + MyApplication.pushErrStr
                }
                list.add(DebugBean("设备推送开启状态:", if (isPush) "开启" else "关闭 ==>" + pushStr))
                // TextUtils.isEmpty treats null and "" alike, so either goes to the else branch; a
                // null token error there renders as the text "null".
                if (!TextUtils.isEmpty((MyApplication.thirdPushToken))){
                    list.add(DebugBean("设备对厂商推送的支持情况:", "支持"))
                    list.add(DebugBean("厂商推送平台的token:", MyApplication.thirdPushToken,isShow = true))
                    list.add(DebugBean("", "", false, MyApplication.thirdPushToken))
                }else{
                    list.add(DebugBean("设备对厂商推送的支持情况:", "" + MyApplication.thirdPushTokenErr))
                }
            }
            4 ->{
                // Rows for this category come from the permission callbacks, so the setData below
                // may first run with an empty list.
                checkLocationPermission()
            }
        }

        // For type 4, the callbacks call setData again after appending their rows.
        infoAdapter?.setData(list)

    }

    fun checkLocationPermission() {
        PermissionUtil.checkLocationPermission(this, "", object : PermissionUtil.PermissionCallback {
            override fun hasPermission() {
                showBaiduLocation()
            }

            override fun noPermission() {
                showNoLocationPermission()
            }
        })
    }

    private fun showBaiduLocation() {
        binding.tvTitle.text = "百度定位"
        // On success, two rows with coordinates and address are appended and the adapter
        // refreshed; a null result still adds them, and each missing field prints as "null".
        LocationHelper.getInstance().startLocation(mContext,object : OnLocationListener {
            override fun locationSuccess(resultEntity: LocationResultEntity?) {
                if (list != null) {
                    list.add(DebugBean("经纬度:", "经度Longitude=>" + resultEntity?.longitude + "\n纬度Latitude=>" + resultEntity?.latitude, isShow = true))
                    list.add(DebugBean("地址Address", "" + resultEntity?.address, isShow = true))
                }

                if (infoAdapter != null) {
                    infoAdapter?.setData(list)
                }
            }

            override fun locationError(errorMessage: String?) {

            }

        }, true)
    }


    fun showNoLocationPermission() {
        binding.tvTitle.text = "百度定位"
            // Adds one explanatory row with an empty value in place of location data.
            list.add(DebugBean("没有定位权限，请先打开定位权限~~", ""))
            if (infoAdapter != null && infoAdapter != null) {
                infoAdapter?.setData(list)
        }
    }



    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setAppTheme() {
    }

    /**
     * Only the close row's id is handled; a null view or any other id does nothing.
     */
    fun viewClick(view : View?){
        when(view?.id){
            R.id.rl_finish_debuginfo_detail ->{
                finish()
            }
        }
    }


}
