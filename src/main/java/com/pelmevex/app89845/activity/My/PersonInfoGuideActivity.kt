/*
 * Shows a guide screen whose back button just finishes it. During init the title is swapped for
 * another string resource when AppConfig.cityCode equals one fixed code.
 */
package com.pelmevex.app89845.activity.My

import android.os.Bundle
import android.view.View

import com.pelmevex.app89845.R
import com.pelmevex.app89845.databinding.ActivityPersonInfoGuideBinding
import com.qianfanyun.base.base.BaseActivity

import config.AppConfig

class PersonInfoGuideActivity : BaseActivity() {

    /**
     * The first access inflates the layout and sets it as the content view.
     */
    private val binding by lazy {
        ActivityPersonInfoGuideBinding.inflate(layoutInflater).apply {
            initExtraViews()

            setContentView(root)
        }
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener(this::onBackClicked)
        // 指定站点替换引导文案
        if (AppConfig.cityCode == 1566) {
            binding.titleText.setText(R.string.person_info_guide_suqian)
        }
    }

    override fun setAppTheme() {
    }
}
