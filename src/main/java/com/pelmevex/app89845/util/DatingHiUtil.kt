/*
 * Wraps three dating-related requests in a singleton: loading a greeting list, checking whether
 * the user's meeting name must change, and sending a greeting. Each public function builds a
 * Retrofit service through RetrofitManager, enqueues an asynchronous call and hands the outcome to
 * its own HttpCallback subclass. The name check and the greeting take the activity on top of
 * ActivityStack at call time and later use it for dialogs, toasts and navigation. The
 * "needChangeMeetName" preference is shared state: it reads as true until either dialog button
 * sets it false, after which checkMeetName makes no request.
 */
package com.pelmevex.app89845.util

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.My.EditDatingNameActivity
import com.pelmevex.app89845.activity.My.PayMakeFriendsActivity
import com.pelmevex.app89845.entity.home.NameInfoEntity
import com.pelmevex.app89845.entity.pai.PaiHiEntity
import com.pelmevex.app89845.wedgit.dialog.ConfirmDialog2
import com.qianfan.qfim.core.MessageManager.MessageSendCallback
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.pai.PaiChatEntity
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog
import com.wangjing.utilslibrary.ActivityStack
import com.wangjing.utilslibrary.StringUtil
import im.ImSender
import api.DatingApi
import api.NameApi
import callback.HttpCallback
import config.AppConfig
import retrofit2.Call
import network.RetrofitManager
import prefs.PreferenceHelper

object DatingHiUtil {

    // 回调状态：0 成功，1 其他返回码，2 请求失败
    class HiListCallback(private val successResult:(BaseEntity<MutableList<PaiHiEntity.PaiHiData>>?,Int)->Unit): HttpCallback<BaseEntity<MutableList<PaiHiEntity.PaiHiData>>>() {
        override fun onAfter() {

        }

        override fun onFail(call: Call<BaseEntity<MutableList<PaiHiEntity.PaiHiData>>>?, t: Throwable?, httpCode: Int) {
            //接口失败
            successResult.invoke(null,2)
        }

        override fun onOtherRet(
            response: BaseEntity<MutableList<PaiHiEntity.PaiHiData>>?,
            ret: Int
        ) {
            successResult.invoke(response,1)
        }

        override fun onSuc(response: BaseEntity<MutableList<PaiHiEntity.PaiHiData>>?) {
            successResult.invoke(response,0)
        }
    }

    /**
     * Nothing is returned; the result reaches the caller only through successResult once the
     * enqueued request completes.
     */
    fun loadHiList(
        mUid:Int,
        successResult:(BaseEntity<MutableList<PaiHiEntity.PaiHiData>>?,Int)->Unit
    ){
        RetrofitManager.getInstance().create(DatingApi::class.java).getSayHiList(
            mUid
        ).enqueue(
            HiListCallback(successResult)
        )
    }
    /**
     * Holds the activity captured when the request started; if that activity has finished by the
     * time the reply arrives, no dialog is shown and the preference stays true, so a later check
     * asks again.
     */
    class NameInfoCallback(private val activity: Activity) : HttpCallback<BaseEntity<NameInfoEntity>>() {
        override fun onAfter() {

        }

        override fun onFail(call: Call<BaseEntity<NameInfoEntity>>?, t: Throwable?, httpCode: Int) {

        }

        override fun onOtherRet(response: BaseEntity<NameInfoEntity>?, ret: Int) {
        }

        override fun onSuc(response: BaseEntity<NameInfoEntity>?) {
            // A null response or null data fails the comparison with 1, so nothing happens.
            if (response?.data?.need_change == 1 && !activity.isFinishing && !activity.isDestroyed){
                val dialog = Custom2btnDialog(activity)
                dialog.showInfo(activity.getString(R.string.attention),activity.getString(R.string.change_desc),activity.getString(R.string.go_change),activity.getString(R.string.countinue_use))

                dialog.getConfirmButton().setOnClickListener {
                    // The flag is cleared before navigating, so the prompt does not return even if
                    // the user leaves the edit screen without saving.
                    PreferenceHelper.getInstance().putBoolean("needChangeMeetName", false)
                    dialog.dismiss()
                    val intent = Intent(activity, EditDatingNameActivity::class.java)
                    intent.putExtra("name", response?.data?.nickname)
                    // The list is cast to ArrayList; when it is null the extra is stored as null.
                    intent.putStringArrayListExtra("list" ,response?.data?.list as ArrayList<String>?)
                    activity.startActivity(intent)
                }
                dialog.getCancelButton().setOnClickListener {
                    PreferenceHelper.getInstance().putBoolean("needChangeMeetName", false)
                    dialog.dismiss()
                }
            }
        }

    }

    fun checkMeetName(){
        // Only app type 1 checks the name; any other type returns without a request.
        if (AppConfig.getInstance().getAppType() == 1){
            // A missing key reads as true, so the first run performs the check.
            if (!PreferenceHelper.getInstance().getBoolean("needChangeMeetName",true)){
                return
            }
            val activity = ActivityStack.getTopActivity()
            val call = RetrofitManager.getInstance().create(NameApi::class.java).getNameInfo()
            call?.enqueue(NameInfoCallback(activity))
        }
    }

    class SayHiCallback(private val activity: Activity) : HttpCallback<BaseEntity<PaiChatEntity.PaiChatData>>() {
        override fun onAfter() {

        }

        override fun onFail(call: Call<BaseEntity<PaiChatEntity.PaiChatData>>?, t: Throwable?, httpCode: Int) {

        }

        override fun onOtherRet(response: BaseEntity<PaiChatEntity.PaiChatData>?, ret: Int) {
        }

        /**
         * The success toast is shown after the alert dialog and the message forwarding, whether or
         * not an alert was present.
         */
        override fun onSuc(response: BaseEntity<PaiChatEntity.PaiChatData>?) {
            if(!StringUtil.isEmpty(response?.data?.say_hi_alert ?: "")){
                ConfirmDialog2(activity,3,response?.data?.say_hi_alert ?: ""){
                    activity.startActivity(Intent(activity, PayMakeFriendsActivity::class.java))
                }.show()
            }
            // Forwarding over IM happens only for app types other than 1, the opposite of the name
            // check.
            if (AppConfig.getInstance().getAppType() != 1) {
                if (response?.data != null && response.data?.message != null && response.data?.message!!.isNotEmpty()){

                    // Both send outcomes are ignored, so an IM failure does not change the toast.
                    ImSender.sendMessage(response.data!!, object : MessageSendCallback {
                        override fun onSendSucceeded(message: QfMessage) {

                        }

                        override fun onSendFailed(
                            message: QfMessage,
                            errorCode: Int,
                            reason: String
                        ) {

                        }

                    })
                }
            }
            Toast.makeText(activity,activity.getString(R.string.sayhi_success),Toast.LENGTH_SHORT).show()
        }

    }

    fun sayHiDating(uid:Int,notifyTextId:Int){
        val activity = ActivityStack.getTopActivity()
        // The third argument is always 1 here; uid and notifyTextId are passed through unchanged.
        val call = RetrofitManager.getInstance().create(DatingApi::class.java).sayHi(uid,notifyTextId, 1)
        call.enqueue(SayHiCallback(activity))
    }


}
