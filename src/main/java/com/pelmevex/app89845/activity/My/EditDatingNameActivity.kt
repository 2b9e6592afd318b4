/*
 * Lets the user edit their dating nickname. init fills the input from the "name" extra and the
 * suggestion list from the "list" extra, and tapping a suggestion writes it into the input. A
 * TextWatcher rechecks the length on every edit and sets both nameValid and the save button state.
 * Saving goes through updateName, either from the save button or from the dialog shown when
 * leaving with a valid name. Its callback broadcasts a UserInfoEvent with the new nickname and
 * closes the screen.
 */
package com.pelmevex.app89845.activity.My

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.pelmevex.app89845.MyApplication
import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.adapter.EditDatingNameAdapter
import com.pelmevex.app89845.databinding.ActivityEditDatingnameBinding
import com.pelmevex.app89845.entity.my.BasicInfoEntity
import com.pelmevex.app89845.wedgit.AutoLineFeedLayoutManager
import com.qianfanyun.base.base.BaseActivity
import com.qianfanyun.base.entity.BaseEntity
import com.wangjing.utilslibrary.ClickUtil

import dialog.RedPacketConfirmDialog

import api.NameApi
import callback.HttpCallback

import retrofit2.Call

import network.RetrofitManager

import event.UserInfoEvent

class EditDatingNameActivity : BaseActivity() {

    /**
     * The first access inflates the layout and calls setContentView, so the views are attached
     * when init first touches binding, not when the activity is constructed.
     */
    private val binding by lazy {
        ActivityEditDatingnameBinding.inflate(layoutInflater).apply {
            initExtraViews()

            setContentView(root)
        }
    }

    // 昵称是否可用
    var nameValid = false

    private lateinit var mAdapter: EditDatingNameAdapter

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    private fun onSaveClicked(v: View) {
        updateName()
    }

    /**
     * Copies the text currently in the input, so an unsaved edit is copied too.
     */
    private fun onCopyClicked(v: View) {
        val clipboardManager =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(
            "username",
            "${binding.nameInput.text}"
        )
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(
            mContext,
            resources.getString(R.string.dating_nickname_copy),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onSaveDialogConfirmed(dialog: RedPacketConfirmDialog, v: View) {
        dialog.dismiss()

        updateName()
    }

    private fun onSaveDialogDiscarded(dialog: RedPacketConfirmDialog, v: View) {
        dialog.dismiss()

        finish()
    }

    /**
     * Sets the enabled flag and the text color together, so the button's look matches whether it
     * accepts clicks.
     */
    fun canEnabled(canClick: Boolean) {
        if (canClick) {
            binding.saveButton.isEnabled = true
            binding.saveButton.setTextColor(Color.parseColor("#666666"))
        } else {
            binding.saveButton.isEnabled = false
            binding.saveButton.setTextColor(Color.parseColor("#80666666"))
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.nameInput.text = intent?.getStringExtra("name") ?: ""

        binding.nameList.layoutManager = AutoLineFeedLayoutManager()
        // nameValid is set first, but assigning the text fires the watcher below, which then
        // recomputes nameValid from the suggestion's length.
        mAdapter = EditDatingNameAdapter(this) {
            nameValid = true
            binding.nameInput.text = it
        }
        binding.nameList.adapter = mAdapter

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            // Length rules: empty clears validity and shows the hint, 1 character or more than 12
            // shows a toast, and 2 to 12 enables saving. For example, "Al" (2) passes, while a
            // 13-character name shows the most_limit toast. A toast appears on each edit while the
            // length stays out of range.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    nameValid = false
                    binding.nameInput.hint =
                        resources.getString(R.string.set_dating_nickname)
                    canEnabled(false)
                } else if (s.length < 2) {
                    nameValid = false
                    Toast.makeText(
                        mContext,
                        resources.getString(R.string.low_limit),
                        Toast.LENGTH_SHORT
                    ).show()
                    canEnabled(false)
                } else if (s.length > 12) {
                    nameValid = false
                    Toast.makeText(
                        mContext,
                        resources.getString(R.string.most_limit),
                        Toast.LENGTH_SHORT
                    ).show()
                    canEnabled(false)
                } else {
                    nameValid = true
                    canEnabled(true)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        binding.backButton.setOnClickListener(this::onBackClicked)
        binding.saveButton.setOnClickListener(this::onSaveClicked)
        binding.copyButton.setOnClickListener(this::onCopyClicked)

        // When the extra is missing, setData is not called.
        intent?.getStringArrayListExtra("list")?.let {
            mAdapter.setData(it)
        }
    }

    /**
     * A valid name always brings up the save prompt, even if it is unchanged from the "name"
     * extra. An empty or out-of-range name exits directly.
     */
    override fun onBackPressed() {
        if (nameValid) {
            RedPacketConfirmDialog(this).apply {
                showInfo(
                    resources.getString(R.string.dialog_nearby_hint_hint),
                    resources.getString(R.string.dating_nickname_save),
                    resources.getString(R.string.save),
                    resources.getString(R.string.cancel)
                )

                confirmButton.setOnClickListener { onSaveDialogConfirmed(this, it) }
                cancelButton.setOnClickListener { onSaveDialogDiscarded(this, it) }
            }
        } else {
            finish()
        }
    }

    override fun setAppTheme() {
    }

    fun updateName() {
        // The save button and the dialog's confirm button both reach this point, so this guard
        // covers both paths.
        if (ClickUtil.isFastClick()) return

        val name = binding.nameInput.text.toString()

        // If the API returns no call object, the safe call skips enqueue and the screen stays
        // open.
        RetrofitManager.getInstance().create(NameApi::class.java)
            .updateNickname(name)
            ?.enqueue(NameUpdateCallback(name, this))
    }

    class NameUpdateCallback(
        private val nickname: String,
        private val activity: EditDatingNameActivity
    ) : HttpCallback<BaseEntity<Any>>() {
        /**
         * An existing info object is kept and only its nickname is filled in. An empty
         * BasicInfoEntity is created first when none is set, so setNickname is not called on null.
         * The activity closes only on this success path.
         */
        override fun onSuc(bean: BaseEntity<Any>?) {
            MyApplication.getBus().post(UserInfoEvent().apply {
                setType(23)
                if (info == null) {
                    setInfo(BasicInfoEntity())
                }
                info.setNickname(nickname)
            })

            activity.finish()
        }

        override fun onFail(call: Call<BaseEntity<Any>>?, t: Throwable?, httpCode: Int) {

        }

        override fun onOtherRet(bean: BaseEntity<Any>?, ret: Int) {

        }

        override fun onAfter() {
            activity.mLoadingView.hide()
        }
    }
}
