/*
 * Shows a bottom-sheet confirmation with the current user's avatar, nickname, formatted phone
 * number and an app-named title, plus a page name and description that the caller supplies. The
 * init block runs setupViews, and its first binding access inflates and installs the layout before
 * the sheet container is looked up and styled. Callers call setContent before show so that onStart
 * can copy the text, and they attach their own handlers to cancelButton and okButton.
 */
package com.pelmevex.app89845.wedgit.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.pelmevex.app89845.R
import com.pelmevex.app89845.databinding.DialogWhiteConfirmBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qianfanyun.base.util.AvatarLoader
import com.qianfanyun.base.wedgit.button.VariableStateButton
import com.wangjing.utilslibrary.DensityUtil
import com.wangjing.utilslibrary.ResourceUtil
import com.wangjing.utilslibrary.StringUtil
import id.UserManager

class WhiteConfirmDialog(context: Context) : BottomSheetDialog(context) {
    // Inflates the layout on first access and installs it as the dialog content
    val binding by lazy {
        // The reflective result is cast, so a binding class without a matching static inflate
        // fails at first access.
        val inflated = DialogWhiteConfirmBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DialogWhiteConfirmBinding
        setContentView(inflated.root)
        inflated
    }

    private var h5Name: String = ""
    private var desc:String = ""
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    override fun onStart() {
        super.onStart()
        // Applied on every start; it is null only if setupViews has not run.
        bottomSheetBehavior?.peekHeight = peekHeight
        binding.tvH5Name.text = h5Name
        binding.tvDesc.text = desc

    }

    /**
     * Only stores the text; the views change at the next onStart, so calling this while the dialog
     * is showing has no visible effect until it starts again.
     */
    fun setContent(h5Name: String,des: String){
        this.h5Name = h5Name
        this.desc = des
    }


    override fun onContentChanged() {
        super.onContentChanged()
        val d = activity.windowManager.defaultDisplay
        val p = window?.attributes
        // Sets the window width to the display width in pixels, so the sheet spans the whole
        // screen.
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
        // This container exists only because binding was accessed above, which installed the
        // content.
        val bottomSheet = delegate.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        bottomSheet.setBackgroundColor(context.resources.getColor(R.color.transparent))
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        setCanceledOnTouchOutside(false)
    }

    val cancelButton: VariableStateButton
        get() = binding.btnCancel
    val okButton: VariableStateButton
        get() = binding.btnOk

    /**
     * Converts 375dp to pixels, giving about 750 on a density-2 screen.
     */
    private val peekHeight = context.let { DensityUtil.dp2px(it, 375f) }

    /**
     * Throws ClassCastException during construction if the context is not an Activity.
     */
    private val activity = context as Activity

    /**
     * Must follow activity and peekHeight, because initializers run in order and setupViews
     * triggers onContentChanged, which reads activity.
     */
    init {
        setupViews()
    }


}
