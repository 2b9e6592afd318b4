/*
 * Shares a ShareEntity to one or more recent chats from a centered dialog fragment. showShare
 * checks and stores the chats and entity, picks a context, reads local image bounds and shows the
 * fragment; onStart then fills the target preview (one avatar and name, or a six-column avatar
 * grid) and the text or image preview, dismissing early for empty or unsupported shares. Send
 * either downloads a remote preview image first, with the handler resuming on the result, or calls
 * sendToChats directly, which sends each chat an image or share-card message plus any typed text.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseDialogFragment;
import com.pelmevex.app89845.easemob.utils.EaseMessageSender;
import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.event.packet.ChatMarker;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.adapter.AvatarAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class ShareChatDialog extends BaseDialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView smvAvatar;
    @BindView(R.id.smv_image)
    SimpleDraweeView smvImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private AvatarAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Owned copy of the targets passed to showShare; null until the first showShare, which onStart
     * uses to tell a call through showShare apart from a restore by the system.
     */
    private List<ChatRecentlyEntity> recentChats;
    private ShareEntity shareEntity;
    /**
     * Set in showShare, before the fragment is attached, so setupDialog, showImage and the
     * progress dialog can use it even when getContext() still returns null.
     */
    private Context context;
    /**
     * Pixel bounds of a local image, read in showShare only for share type 2; left at zero
     * otherwise, which makes showImage use its default size.
     */
    private int imageWidth;
    private int imageHeight;
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_chat;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (recentChats == null) {  // brought back by the system (a turn of the phone) without showShare: nothing to share
            dismiss();
            return;
        }
        etContent.setText("");
        // Exactly one target shows a single avatar and name; two or more show the avatar grid
        // instead.
        if(recentChats.size() == 1){
            smvAvatar.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            final ChatRecentlyEntity entity = recentChats.get(0);
            ImageUtils.loadImage(smvAvatar,Uri.parse(entity.getUserAvatar()));
            tvName.setText(entity.getUserName());
        }else{
            smvAvatar.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.updateChats(recentChats);
        }

        // With no title, content or image URL there is nothing to preview or send, so the dialog
        // closes before any preview is built.
        if(TextUtils.isEmpty(shareEntity.getTitle()) && TextUtils.isEmpty(shareEntity.getContent()) && TextUtils.isEmpty(shareEntity.getImageUrl())){
            Toast.makeText(getContext(),"",Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        // Type 2 is an image share and needs an image URL; types 0 and 1 preview the first
        // non-empty of title, content and image URL, in that order; any other type closes the
        // dialog.
        if(shareEntity.getShareType() == 2){
            if(TextUtils.isEmpty(shareEntity.getImageUrl())){
                Toast.makeText(getContext(),"图片地址不能为空",Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }
            showImage();
        }else if(shareEntity.getShareType() == 0 || shareEntity.getShareType() == 1){
            if(!TextUtils.isEmpty(shareEntity.getTitle())){
                smvImage.setVisibility(View.GONE);
                tvContent.setText(""+shareEntity.getTitle());
            }else if(!TextUtils.isEmpty(shareEntity.getContent())){
                smvImage.setVisibility(View.GONE);
                tvContent.setText(""+shareEntity.getContent());
            }else if(!TextUtils.isEmpty(shareEntity.getImageUrl())){
                showImage();
            }
        }else{
            Toast.makeText(getContext(),"暂不支持该类型",Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        // With several targets the send label carries the target count followed by ")"; with one
        // target it is cleared.
        if(recentChats.size() > 1){
            tvSend.setText(""+recentChats.size()+")");
        }else{
            tvSend.setText("");
        }

    }

    /**
     * Sizes the preview within 55% of screen width and 30% of screen height. Example on a
     * 1080×1920 screen: max 594×576; a 1200×800 image is wider than 594, so width becomes 594 and
     * imageHeight is rescaled to 800×594/1200 = 396, which is under 576 and is used as is. A
     * 300×200 image keeps 300×200.
     */
    private void showImage(){
        smvImage.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = smvImage.getLayoutParams();
        int maxWidth = (int) (0.55f*ScreenUtil.getScreenWidth(MyApplication.getInstance().getCurrentActivity()));
        int maxHeight = (int) (0.3f*ScreenUtil.getScreenHeight(MyApplication.getInstance().getCurrentActivity()));
        // Unknown bounds (zero for remote images, or -1 when BitmapFactory could not read the
        // file) fall to the else branch: full max width and a fixed 200 dp height.
        if (imageHeight > 0&&imageWidth > 0) {
            if (imageWidth < maxWidth) {
                params.width = imageWidth;
            } else {
                params.width = maxWidth;
                imageHeight = imageHeight * maxWidth / imageWidth;
            }
            if (imageHeight < maxHeight) {
                params.height = imageHeight;
            } else {
                params.height = maxHeight;
            }
        } else {
            params.width = maxWidth;
            params.height = ScreenUtil.dp2px(context, 200);
        }
        smvImage.setLayoutParams(params);

        // Remote URLs load directly; any other value is treated as a path and turned into a file
        // URI after the package name.
        if (shareEntity.getImageUrl().startsWith("http")) {
            smvImage.setImageURI(Uri.parse(shareEntity.getImageUrl()));
        } else {
            smvImage.setImageURI(Uri.parse("file://" +
                    context.getPackageName() + "/"
                    + shareEntity.getImageUrl()));
        }
        // The image replaces any text preview left from an earlier show.
        tvContent.setText("");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Guarded so a failure while clearing the input cannot stop super.onDismiss from running.
        try {
            etContent.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDismiss(dialog);
    }

    @Override
    protected void initData() {
        // Six columns with 9 dp gaps between items and no outer edge spacing.
        int spacing = ScreenUtil.dp2px(MyApplication.getInstance().getCurrentActivity(), 9f);
        gridLayoutManager = new GridLayoutManager(getContext(), 6);
        adapter = new AvatarAdapter(getContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(6, spacing, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                dismiss();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // Only a visible preview with a remote URL is downloaded first; the handler then
                // swaps in the local file path and calls sendToChats. Local images and text shares
                // are sent at once.
                if(smvImage.getVisibility() == View.VISIBLE &&
                        shareEntity.getImageUrl().startsWith("http")){

                    // Created once, from the context field, and reused on later sends.
                    if(progressDialog == null) {
                        progressDialog = new ProgressDialog(context);
                    }
                    progressDialog.setMessage("正在下载图片");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    FileUtil.downloadFile(shareEntity.getImageUrl(),handler);
                }else{
                    sendToChats();
                }
            }
        });

    }

    /**
     * For each target, a chat type of 0 means a single chat and any other value a group chat. Type
     * 2 shares, and shares with only an image URL, go out as image messages; all others go out as
     * a share card. Typed text, trimmed, follows as a separate text message to the same chat when
     * not empty. Once every target is done, the dialog closes and a ChatMarker is posted on the
     * app bus.
     */
    private void sendToChats(){
        String chatContent = etContent.getText().toString().trim();
        for (ChatRecentlyEntity entity : recentChats) {
            EMMessage.ChatType chatType;
            if(entity.getChatType() == 0){
                chatType = EMMessage.ChatType.Chat;
            }else{
                chatType = EMMessage.ChatType.GroupChat;
            }

            if(shareEntity.getShareType() == 2){
                EaseMessageSender.sendImageMessage(chatType, entity.getUid(),
                        entity.getUserName(), entity.getUserAvatar(),0, 0,
                        false, shareEntity.getImageUrl(), null);
            }else if(TextUtils.isEmpty(shareEntity.getTitle()) && TextUtils.isEmpty(shareEntity.getContent())
                    && !TextUtils.isEmpty(shareEntity.getImageUrl())){
                EaseMessageSender.sendImageMessage(chatType, entity.getUid(),
                        entity.getUserName(), entity.getUserAvatar(),0, 0,
                        false, shareEntity.getImageUrl(), null);
            }else{
                int qfShareFromType;
                // Maps getFrom() to the card's source index: 0→2, 1→1, 2→3, 4→5, 5→6, and any
                // other value (3 included) → 0.
                switch (shareEntity.getFrom()) {
                    case 0:
                        qfShareFromType = QFShareFromType.QFShareFromTypeForum.getIndex();
                        break;
                    case 1:
                        qfShareFromType = QFShareFromType.QFShareFromTypeLocal.getIndex();
                        break;
                    case 2:
                        qfShareFromType = QFShareFromType.QFShareFromTypeTopic.getIndex();
                        break;
                    case 4:
                        qfShareFromType = QFShareFromType.QFShareFromTypeHomepage.getIndex();
                        break;
                    case 5:
                        qfShareFromType = QFShareFromType.QFShareFromTypeSpecialTopic.getIndex();
                        break;
                    default:
                        qfShareFromType = QFShareFromType.QFShareFromTypeOther.getIndex();
                        break;
                }
                EaseMessageSender.sendShareMessage(""+shareEntity.getTitle(), chatType,
                        entity.getUid(), entity.getUserName(), entity.getUserAvatar(),
                        0, 0, false, shareEntity.getTitle(), shareEntity.getContent(),
                        shareEntity.getImageUrl(), shareEntity.getDirect(), shareEntity.getLink(),
                        qfShareFromType);

            }
            if(!TextUtils.isEmpty(chatContent)){
                EaseMessageSender.sendTextMessage(chatContent, chatType,entity.getUid(),
                        entity.getUserName(), entity.getUserAvatar(),0, 0,false,null);
            }
        }
        Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
        dismiss();
        MyApplication.getBus().post(new ChatMarker());
    }

    /**
     * Closes the keyboard opened for etContent; does nothing once the fragment is detached from
     * its activity.
     */
    private void hideSoftInput() {
        if(getActivity() != null){
            final InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            }
        }
    }

    /**
     * Entry point for showing the dialog; it must be used instead of a bare show(), since onStart
     * dismisses the dialog when recentChats was never set.
     */
    public void showShare(android.support.v4.app.FragmentManager manager,
                          List<ChatRecentlyEntity> recentChats,ShareEntity shareEntity){
        // A null or empty chat list or a null entity shows a toast and returns without showing
        // anything.
        if(recentChats == null || recentChats.size() <= 0
                || shareEntity == null){
            Toast.makeText(MyApplication.getInstance(),"",Toast.LENGTH_SHORT).show();
            return;
        }
        // The list is created once and then cleared and refilled, so repeated calls never mix
        // targets from an earlier share.
        if(this.recentChats == null){
            this.recentChats = new ArrayList<>();
        }else{
            this.recentChats.clear();
        }
        this.recentChats.addAll(recentChats);
        this.shareEntity = shareEntity;
        if(getContext() != null ){
            context = getContext();
        }else{
            context = MyApplication.getInstance().getCurrentActivity();
        }
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without building a
        // bitmap, so showImage can size the preview before loading it.
        if(shareEntity.getShareType() == 2 && !TextUtils.isEmpty(shareEntity.getImageUrl()) && !shareEntity.getImageUrl().startsWith("http")){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(shareEntity.getImageUrl(),options);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
        }
        super.show(manager,ShareChatDialog.class.getSimpleName());
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.getWindow() != null) {
                // Width fixed at 310 dp in pixels, converted with the context chosen in showShare.
                dialog.getWindow().setLayout(ScreenUtil.dp2px(context, 310), WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Source indexes sent with a share card; getIndex() gives the number passed to
     * sendShareMessage.
     */
    enum QFShareFromType{
        QFShareFromTypeOther(0),
        QFShareFromTypeLocal(1),//同城
        QFShareFromTypeForum(2),//帖子
        QFShareFromTypeTopic(3),//圈子详情
        QFShareFromTypeImage(4),//图片
        QFShareFromTypeHomepage(5),//我的主页
        QFShareFromTypeSpecialTopic(6),//专题
        ;
        private int index;

        QFShareFromType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Splits the gap among items in a grid row. With includeEdge false, column c gets left c·s/n
     * and right s−(c+1)·s/n, so a right offset plus the next column's left offset always adds to
     * s. Example with s = 27 px and n = 6: column 0 gets 0 and 23, column 1 gets 4 and 18, column
     * 5 gets 22 and 0. Rows after the first get s on top.
     */
    class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With includeEdge true, the outer sides and the first row's top also get spacing, and
            // every item gets s below.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Receives the download result on the main thread, where the progress dialog and sendToChats
     * can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 101 means success, with the local file path in msg.obj; it replaces the remote
                // URL so the messages send the downloaded file.
                case 101:
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    String filePath = (String) msg.obj;
                    shareEntity.setImageUrl(filePath);
                    sendToChats();
                    break;
                // 102 means failure: the progress dialog closes, a toast shows and nothing is
                // sent, so the share dialog stays open for another try.
                case 102:
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

}
