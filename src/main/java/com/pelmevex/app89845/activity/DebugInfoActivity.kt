/*
 * Works as a menu of debugging entries: viewClick dispatches on the clicked view's id, either
 * closing the screen or starting another activity. Four rows open DebugDetailInfoActivity with a
 * "type" extra of 1 to 4, which selects its basic, device, push or location branch. Three more
 * rows open the X5 settings, a file explorer and the crash list.
 */
package com.pelmevex.app89845.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.Setting.help.X5SettingActivity
import com.pelmevex.app89845.databinding.ActivityDebuginfoBinding
import com.pelmevex.app89845.util.crash.CrashListActivity
import com.qianfanyun.base.base.BaseActivity
import com.yc.monitorfilelib.FileExplorerActivity

/**
 * 系统调试页面
 */
class DebugInfoActivity : BaseActivity() {

    private val binding: ActivityDebuginfoBinding by binding()

    override fun init(savedInstanceState: Bundle?) {
        setSlideBack()
        binding.toolbar.setContentInsetsAbsolute(0,0)
    }

    override fun setAppTheme() {

    }

    /**
     * Each detail row must send the number that matches its branch in
     * DebugDetailInfoActivity.init, since a value outside 1 to 4 shows an empty list there.
     */
    fun viewClick(view: View?){
        when(view?.id){
            R.id.rl_finish_debuginfo ->{
                finish()
            }
            R.id.rl_base_debuginfo ->{
                startActivity(Intent(this,DebugDetailInfoActivity::class.java).apply {
                    putExtra("type",1)
                })
            }
            R.id.rl_device_debuginfo ->{
                startActivity(Intent(this,DebugDetailInfoActivity::class.java).apply {
                    putExtra("type",2)
                })
            }
            R.id.rl_push_debuginfo ->{
                startActivity(Intent(this,DebugDetailInfoActivity::class.java).apply {
                    putExtra("type",3)
                })
            }
            R.id.rl_baidu_lbs_debuginfo ->{
                startActivity(Intent(this,DebugDetailInfoActivity::class.java).apply {
                    putExtra("type",4)
                })
            }
            // The remaining entries start their screens with no extras.
            R.id.rl_x5_setting ->{
                startActivity(Intent(this,X5SettingActivity::class.java))
            }
            R.id.rl_file_setting ->{
                startActivity(Intent(this,FileExplorerActivity::class.java))
            }
            R.id.rl_error_log ->{
                startActivity(Intent(this,CrashListActivity::class.java))
            }
        }
    }
}
