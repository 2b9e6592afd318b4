/*
 * Shows a contact account and its QR code image, both read from AppConfig, and opens a QR dialog
 * with the same URL on a long press of the image.
 */
package com.pelmevex.app89845.activity

import android.os.Bundle
import com.pelmevex.app89845.R
import com.pelmevex.app89845.databinding.ActivityMatchmakerBinding
import com.pelmevex.app89845.wedgit.dialog.QrCodeDialog
import com.qianfanyun.base.base.BaseActivity
import config.AppConfig
import image.ImageLoader
import image.ImageOptions

class MatchmakerActivity : BaseActivity() {

    private val binding: ActivityMatchmakerBinding by binding()
    var qrDialog: QrCodeDialog? = null

    override fun init(savedInstanceState: Bundle?) {
        binding.tvWxAccountMatchmaker.text = resources.getString(R.string.wx_account)+"："+AppConfig.getInstance().getWxAccount()
        val qrUrl = AppConfig.getInstance().getQrCodeUrl()
        // Placeholder and error use the same grey color, so a slow, missing or failed URL leaves a
        // grey block.
        ImageLoader.load(binding.ivCodeMatchmaker, qrUrl, ImageOptions.newBuilder().setPlaceholderColor(R.color.color_e3e3e3).setErrorColor(R.color.color_e3e3e3).build())
        qrDialog = QrCodeDialog(mContext)
        binding.rlFinishMatchmaker.setOnClickListener {
            finish()
        }
        // Reuses the single dialog created above; returning true consumes the long press so no
        // ordinary click follows it.
        binding.ivCodeMatchmaker.setOnLongClickListener {
            qrDialog?.showWithUrl(qrUrl)
            true
        }
    }

    override fun setAppTheme() {
    }

}
