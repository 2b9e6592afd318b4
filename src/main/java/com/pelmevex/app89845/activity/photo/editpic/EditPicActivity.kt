/*
 * Lets the user edit a picture whose path arrives in the intent, using doodle, mosaic and clip
 * modes applied by the doodle view in the layout. Clicks go through onClick, which switches modes
 * with onModeClick; that method writes the mode to the doodle view, and updateModeButtons then
 * redraws the toolbar from it. Finishing saves the rendered bitmap as a JPEG and passes its path
 * to the callback held by PicEditCallbackManager, which onDestroy clears.
 */
package com.pelmevex.app89845.activity.photo.editpic

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import appconfig.AppPaths
import bitmaputil.BitmapDecoder
import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.photo.editpic.core.IMGMode
import com.pelmevex.app89845.activity.photo.editpic.core.ImageDoodle
import com.pelmevex.app89845.activity.photo.editpic.core.MskStyleMode
import com.pelmevex.app89845.databinding.ActivityEditPicBinding
import com.qianfanyun.base.base.BaseActivity
import com.qianfanyun.base.util.AsyncTaskUtil
import com.wangjing.utilslibrary.LogUtil
import imagesaver.BitmapSaver
import picedit.PicEditCallbackManager
import java.io.File

/**
 * 图片编辑入口
 */
class EditPicActivity : BaseActivity(), View.OnClickListener {

    /**
     * The first read inflates the layout and sets it as the content view, so init's first use of
     * binding is what attaches the layout; later reads return the same instance.
     */
    val binding: ActivityEditPicBinding by lazy {
        val vbClass = ActivityEditPicBinding::class.java
        val method = vbClass.getMethod("inflate", LayoutInflater::class.java)
        val binding =
            method?.invoke(null, layoutInflater) as ActivityEditPicBinding
        initExtraViews()
        setContentView(binding.root)
        binding
    }

    var originPath: String? = null

    override fun setAppTheme() {
        setStatusBarIconDark(false)
    }

    override fun init(savedInstanceState: Bundle?) {
        originPath = intent.getStringExtra("path")
        binding.tuya.setOnClickListener(this)
        binding.tvClub.setOnClickListener(this)
        binding.tvMask.setOnClickListener(this)
        binding.btnUndo.setOnClickListener(this)
        binding.tvMskStyleOne.isSelected = true
        // Swaps the mosaic-back and undo icons between their enabled and disabled images whenever
        // the doodle view reports a change.
        binding.doodle.setDoodleMaskListener(object : ImageDoodle.DoodleMaskListener {
            override fun onMskBackEnableChanged(
                canCancel: Boolean
            ) {
                if (!canCancel) {
                    binding.ivMskBack.setImageResource(R.mipmap.msk_back)
                } else {
                    binding.ivMskBack.setImageResource(R.mipmap.msk_back_enable)
                }
            }

            override fun onUndoEnableChanged(canCancel: Boolean) {
                if (!canCancel) {
                    binding.btnUndo.setImageResource(R.mipmap.edip_pic_cancel)
                } else {
                    binding.btnUndo.setImageResource(R.mipmap.edip_pic_cancel_enable)
                }
            }
        })
        // Decoded with MAX_WIDTH and MAX_HEIGHT as limits; originPath is null if the extra is
        // missing.
        val bitmap = BitmapDecoder.decode(originPath, MAX_WIDTH, MAX_HEIGHT)
        binding.doodle.setImageBitmap(bitmap)
        binding.doodle.setPenColor(Color.WHITE)

        binding.doodlePenSize.setOnCheckedChangeListener{ _,_ ->
            binding.doodle.setPenColor(binding.doodlePenSize.getCheckColor())
            LogUtil.d("${binding.doodlePenSize.getCheckColor()}颜色")
        }

    }

    /**
     * Clears every mode highlight and panel, then shows only those for the current mode; NONE,
     * CLIP and any other mode leave all of them off.
     */
    fun updateModeButtons() {
        binding.tvMask.isSelected = false
        binding.tuya.isSelected = false
        binding.rlDoodlePenSize.visibility = View.GONE
        binding.llMskStyle.visibility = View.GONE
        when (binding.doodle.mode) {
            IMGMode.NONE -> {
            }
            IMGMode.DOODLE -> {
                binding.tuya.isSelected = true
                binding.rlDoodlePenSize.visibility = View.VISIBLE
            }
            IMGMode.MOSAIC -> {
                binding.tvMask.isSelected = true
                binding.llMskStyle.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.tuya) {
            onModeClick(IMGMode.DOODLE)
            //涂鸦
        }
        if (id == R.id.tv_club) {
            // NONE first makes sure the CLIP call is never toggled off: from CLIP, the first call
            // sets NONE and the second sets CLIP again; from DOODLE, the mode goes DOODLE, then
            // NONE, then CLIP.
            onModeClick(IMGMode.NONE)
            onModeClick(IMGMode.CLIP)
            //裁剪
        }
        if (id == R.id.tv_mask) {
            onModeClick(IMGMode.MOSAIC)
            //马赛克
        }
        if (id == R.id.btn_undo) {
            // Undo follows the active mode; in any other mode the button does nothing.
            val mode = binding.doodle.mode
            if (mode == IMGMode.DOODLE) {
                binding.doodle.doodleUndo()
            } else if (mode == IMGMode.MOSAIC) {
                binding.doodle.mskBack()
            }
        }
        if (id == R.id.iv_club_cancel) {
            // Cancel and finish both swap the clip toolbar back for the normal one and leave clip
            // mode, differing only in the doodle call.
            binding.doodle.cancel()
            binding.rlIsClip.visibility = View.GONE
            binding.rlNoClip.visibility = View.VISIBLE
            onModeClick(IMGMode.NONE)
            //矫正取消
        }
        if (id == R.id.iv_club_finish) {
            binding.doodle.finish()
            binding.rlIsClip.visibility = View.GONE
            binding.rlNoClip.visibility = View.VISIBLE
            onModeClick(IMGMode.NONE)
            //矫正完成
        }
        if (id == R.id.tv_original) {
            binding.doodle.reSet()
            // 恢复原图
        }
        if (id == R.id.iv_rotate) {
            binding.doodle.rotate()
        }
        if (id == R.id.tv_msk_back) {
            binding.doodle.mskBack()
        }
        if (id == R.id.tv_msk_style_one) {
            // Each style button selects itself, deselects the other and puts the doodle view into
            // mosaic mode with that style.
            binding.tvMskStyleOne.isSelected = true
            binding.tvMskStyleTwo.isSelected = false
            binding.doodle.setMode(IMGMode.MOSAIC, MskStyleMode.COMMONMSK)
        }
        if (id == R.id.tv_msk_style_two) {
            binding.tvMskStyleOne.isSelected = false
            binding.tvMskStyleTwo.isSelected = true
            binding.doodle.setMode(IMGMode.MOSAIC, MskStyleMode.BLUR)
        }
        if (id == R.id.iv_finish_activty) {
            onBackPressed()
            //返回
        }
        if (id == R.id.tv_last_finish) { //完成
            AsyncTaskUtil.execute(
                BitmapSaver.save(
                    binding.doodle.allRenderBitmap,
                    File(AppPaths.EDIT_PIC_DIR + System.currentTimeMillis() + ".jpg"),
                    100, true
                ),
                object : AsyncTaskUtil.ResultCallback {
                    override fun onSuccess(path: String) {
                        // The screen is closed before the saved path is passed to the registered
                        // callback.
                        onBackPressed()
                        PicEditCallbackManager.Holder.INSTANCE.getCallback()!!.getData(path)
                    }

                    override fun onError(msg: String) {
                        // Only a toast is shown, and the editor stays open.
                        Toast.makeText(
                            mContext,
                            "保存编辑图片失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the callback once the editor is destroyed, so PicEditCallbackManager no longer
        // holds it.
        PicEditCallbackManager.Holder.INSTANCE.setCallback(null)
    }

    fun onModeClick(clickMode: IMGMode) {
        var mode = clickMode
        // Tapping the active mode turns it off: in DOODLE, another DOODLE click yields NONE.
        if (binding.doodle.mode === mode) mode = IMGMode.NONE
        binding.doodle.mode = mode
        updateModeButtons()
        // Only CLIP swaps in the clip toolbar; the cancel and finish ids in onClick swap it back.
        if (mode == IMGMode.CLIP) {
            binding.rlNoClip.visibility = View.GONE
            binding.rlIsClip.visibility = View.VISIBLE

        }
    }

    companion object {
        const val MAX_WIDTH = 1024
        const val MAX_HEIGHT = 1024
    }

}
