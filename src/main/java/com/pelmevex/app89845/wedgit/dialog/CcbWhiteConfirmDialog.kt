/*
 * Shows a bottom-sheet confirmation with the current user's avatar, nickname, formatted phone
 * number and an app-named title, next to a page name and description that the caller supplies. It
 * also has a privacy toggle and an agreement link. Construction runs setupViews, and its first
 * binding access inflates the layout and installs it, which creates the sheet container that
 * setupViews then styles. The caller must call setContent before show, because onStart copies
 * those strings into the views. The caller then attaches its own handlers to cancelButton and
 * okButton and reads isAgreed itself.
 */
package com.pelmevex.app89845.wedgit.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.pelmevex.app89845.R
import com.pelmevex.app89845.databinding.DialogCcbWhiteConfirmBinding
import com.pelmevex.app89845.webviewlibrary.SystemWebviewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qianfanyun.base.util.AvatarLoader
import com.qianfanyun.base.wedgit.button.VariableStateButton
import com.wangjing.utilslibrary.DensityUtil
import com.wangjing.utilslibrary.ResourceUtil
import com.wangjing.utilslibrary.StringUtil
import id.UserManager

class CcbWhiteConfirmDialog(context: Context) : BottomSheetDialog(context) {
    // Inflates the layout on first access and installs it as the dialog content
    val binding by lazy {
        // Looks up the generated binding's static inflate(LayoutInflater) by name and invokes it
        // with a null receiver, then casts the result to this layout's binding.
        val inflated = DialogCcbWhiteConfirmBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DialogCcbWhiteConfirmBinding
        // Because the content is installed here, whatever code touches binding first also triggers
        // onContentChanged.
        setContentView(inflated.root)
        inflated
    }

    private var h5Name: String = ""
    private var desc: String = ""
    /**
     * Starts false and is flipped only by the privacy icon; the dialog never checks it, so the
     * caller must check it before acting on okButton.
     */
    var isAgreed = false
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onStart() {
        super.onStart()
        // Null until setupViews has run; the 375dp height is reapplied on every start.
        bottomSheetBehavior?.peekHeight = peekHeight
        binding.tvH5Name.text = h5Name
        binding.tvDesc.text = desc

    }

    fun setContent(h5Name: String, des: String) {
        this.h5Name = h5Name
        this.desc = des
    }


    override fun onContentChanged() {
        super.onContentChanged()
        val d = activity.windowManager.defaultDisplay
        val p = window?.attributes
        // Stretches the window to the full display width; this runs after each content change,
        // including the one caused by the first binding access.
        p?.width = d.width
        window?.attributes = p
    }

    private fun setupViews() {
        AvatarLoader.loadAvatar(
            binding.imvAvatar,
            UserManager.getInstance().faceurl
        )
        binding.tvName.text = UserManager.getInstance().nickname
        binding.tvPhone.text = StringUtil.formatMobile(UserManager.getInstance().mobile)
        binding.tvTitle.text = "${ResourceUtil.getString(R.string.app_name)}用户信息"
        // The lookup works only because binding was already accessed above, which installed the
        // content that includes this container.
        val bottomSheet = delegate.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        bottomSheet.setBackgroundColor(context.resources.getColor(R.color.transparent))
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // Taps outside the sheet no longer dismiss it.
        setCanceledOnTouchOutside(false)
        binding.imvPrivacy.setOnClickListener {
            // The icon is picked from the old value before the flag flips, so a tap while false
            // shows the selected icon and leaves isAgreed true.
            if (isAgreed) {
                binding.imvPrivacy.setImageResource(R.mipmap.ic_privacy_noselected)
            } else {
                binding.imvPrivacy.setImageResource(R.mipmap.ic_privacy_selected)
            }
            isAgreed = !isAgreed
        }
        binding.tvAgreement.setOnClickListener {
            // Opens a bundled asset page in the in-app webview rather than a remote URL.
            SystemWebviewActivity.jump(
                context,
                "file:///android_asset/ccbagreement.html",
                "",
                false, false, true, 0, false, ""
            )
        }
    }

    val cancelButton: VariableStateButton
        get() = binding.btnCancel
    val okButton: VariableStateButton
        get() = binding.btnOk

    /**
     * dp2px converts 375dp to pixels for this screen, giving roughly 750 on a density-2 display.
     */
    private val peekHeight = context.let { DensityUtil.dp2px(it, 375f) }

    /**
     * The cast throws ClassCastException at construction unless the context is an Activity.
     */
    private val activity = context as Activity

    /**
     * Kotlin runs initializers in declaration order, so this block comes after activity, which
     * onContentChanged reads once setupViews first touches binding.
     */
    init {
        setupViews()
    }


}
