/*
 * Drives the post-publishing screen, where each entry in the shared list is one module of the
 * post, picked by its type code: 7 for text and images, 2 for an attachment, 3 for a vote, 4 for a
 * product, 5 for an address and 6 for an activity. convert binds each row and wires its add,
 * delete, edit and click actions, and each of these changes mData and then refreshes the list.
 * Rich editors write their text back into their module as it changes. The most recent editor to
 * report a formatting change becomes the target for inserted mentions, emoji and topics. Drag
 * callbacks reorder the same list.
 */
package com.pelmevex.app89845.newforum.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.newforum.activity.AccessorySelectActivity;
import com.pelmevex.app89845.newforum.activity.AddVotingActivity;
import com.pelmevex.app89845.newforum.activity.ForumDetailEditActivity;
import com.pelmevex.app89845.newforum.callback.PostItemTouchCallback;
import com.pelmevex.app89845.newforum.utils.ForumPublishDataManager;
import com.pelmevex.app89845.newforum.widget.AddPostItemPopupWindow;
import com.pelmevex.app89845.newforum.widget.ChooseImagesWithDragRecycleView;
import com.pelmevex.app89845.newforum.widget.RichEditor;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.qianfanyun.base.entity.chat.ContactsDetailEntity;
import com.qianfanyun.base.entity.emoji.Emojicon;
import com.qianfanyun.base.entity.forum.newforum.ForumItemEntity;
import com.qianfanyun.base.entity.pai.InfoFlowTopicEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.qfui.recycleview.adapter.BaseMultiItemQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.wangjing.utilslibrary.LogUtil;

import image.ImageLoader;
import image.ImageOptions;

import java.util.Collections;
import java.util.List;

import map.MapConfig;

import callback.DataCallback;

import listener.NoDoubleClickListener;

public class ForumPublishAdapter extends BaseMultiItemQuickAdapter<ForumItemEntity, BaseViewHolder> implements PostItemTouchCallback.ItemTouchAdapter {
    /**
     * Kept so that a newly inserted module can be scrolled into view after the list refreshes.
     */
    RecyclerView recyclerView;


    public ForumPublishAdapter(List<ForumItemEntity> data, RecyclerView recyclerView) {
        super(data);
        this.recyclerView = recyclerView;
        // Maps each module type code to its row layout. Types 2, 3, 5 and 6 share the common
        // layout, and convert tells them apart by the type code.
        addItemType(7, R.layout.item_post_text_and_image);
        addItemType(2, R.layout.item_post_common);
        addItemType(3, R.layout.item_post_common);
        addItemType(4, R.layout.item_post_product);
        addItemType(5, R.layout.item_post_common);
        addItemType(6, R.layout.item_post_common);
    }

    /**
     * Asks for confirmation before removing a module. The dialog title names the module kind for
     * type codes 2 to 7, and for any other code the title part is empty.
     */
    private void deleteModule(ForumItemEntity item) {
        Custom2btnDialog deleteDialog = new Custom2btnDialog(mContext);
        String title = "";
        if (item.getItemType() == 7) {
            title = "图文模块";
        }
        if (item.getItemType() == 2) {
            title = "附件模块";
        }
        if (item.getItemType() == 3) {
            title = "投票模块";
        }
        if (item.getItemType() == 4) {
            title = "商品模块";
        }
        if (item.getItemType() == 5) {
            title = "地址模块";
        }
        if (item.getItemType() == 6) {
            title = "活动模块";
        }
        deleteDialog.setCancelable(true);
        deleteDialog.showInfo("确认删除" + title, "取消", "删除");
        deleteDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the module by object identity rather than by position, so the right
                // entry goes even if rows moved while the dialog was open.
                mData.remove(item);
                notifyDataSetChanged();
                deleteDialog.dismiss();
            }
        });

    }


    public static void removeModule(ForumPublishAdapter forumPublishAdapter, ForumItemEntity item) {
        forumPublishAdapter.deleteModule(item);
    }

    /**
     * The editor that last reported a decoration state change. The insert methods below do nothing
     * while it is null, which is the case until a text module's editor has reported once.
     */
    RichEditor currentEdit;

    /**
     * Puts the focus back on the current editor and inserts a mention. The user id, turned into a
     * string, is the link value and the nickname is the text shown.
     */
    public void addAtPerson(ContactsDetailEntity contactsDetailEntity) {
        if (currentEdit != null) {
            currentEdit.focusEditor();
            mContext.getString(R.string.app_name_pinyin);
            contactsDetailEntity.getUser_id();
            currentEdit.insertAt("" + contactsDetailEntity.getUser_id(), contactsDetailEntity.getNickname());

        }
    }

    /**
     * Builds the emoji image path from the configured smile prefix plus the emoji's own path. It
     * gives the editor the emoji's pixel size, read from its bundled resource.
     */
    public void addEmojicon(Emojicon emojicon) {
        if (currentEdit != null) {
            String path = ForumPublishDataManager.getInstance().publishInitConfig.smile_prefix + emojicon.getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Makes decodeResource fill only outWidth and outHeight without allocating the bitmap,
            // so measuring an emoji costs no image memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(currentEdit.getResources(), emojicon.getResId(), options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            LogUtil.d("outWidth" + outWidth + "outHeight" + outHeight + "path" + path + emojicon.getEmojiStr());
            // The emoji value is passed twice, as two separate arguments of insertExpression.
            currentEdit.insertExpression(path,
                    "" + emojicon.getValue(),
                    "" + emojicon.getValue(),
                    outWidth,
                    outHeight);
        }
    }

    public void addTopic(InfoFlowTopicEntity topicEntity) {
        if (currentEdit != null) {
            currentEdit.insertTopic(topicEntity.getDirect(), topicEntity.getTitle());
        }
    }

    /**
     * Adapter positions are one ahead of mData indices, so moving from adapter position 2 to 3
     * swaps mData[1] and mData[2]. This assumes exactly one row comes before the data rows.
     */
    @Override
    public void onMove(final int fromPosition, final int toPosition, RecyclerView.ViewHolder srcHolder) {
        //交换两个位置之间item的数据
        Collections.swap(mData, fromPosition - 1, toPosition - 1);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Removes the entry at the given position directly from mData.
     */
    @Override
    public void onSwiped(final int position) {
        mData.remove(position);
    }

    @Override
    public void onStartDrag(int position, RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onFinishDrag(int lastPos, RecyclerView.ViewHolder holder) {
    }

    @Override
    public void convert(BaseViewHolder helper, final ForumItemEntity item) {
        if (item.getItemType() == 7) {
            LogUtil.d("covert======图文");
            // Opens the detail editor for this text module. Its result replaces the module in
            // mData through BianJiClickListener.
            helper.getView(R.id.iv_bianji).setOnClickListener(new BianJiClickListener(item));

            ((ChooseImagesWithDragRecycleView) helper.getView(R.id.choose_pic_view)).dealWithData(item, 6);

            // Passes isShowDaShang() straight to setGone, the same way the attachment branch does
            // in one call.
            if (item.isShowDaShang()) {
                helper.setGone(R.id.iv_dashang, true);
            } else {
                helper.setGone(R.id.iv_dashang, false);
            }
            RichEditor richEditor = helper.getView(R.id.et_content);
            // Copies the editor's HTML and its plain text back into the module on every change, so
            // the content survives when the row is rebound or saved.
            richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
                @Override
                public void onTextChange(String text) {
                    item.content = text;
                }

                @Override
                public void onTextChangeWithoutHtml(String textWithoutHtml) {
                    item.contentWithOutHtml = textWithoutHtml;
                }

                @Override
                public void onTextNumber(int count) {
                }
            });
            // The stored HTML can only be pushed once the editor page reports that it has loaded,
            // so setHtml runs in this callback and not right away.
            richEditor.setOnInitialLoadListener(new RichEditor.AfterInitialLoadListener() {
                @Override
                public void onAfterInitialLoad(boolean isReady) {
                    richEditor.setHtml(item.content);
                }
            });
            // Any formatting state report marks this editor as the insertion target for mentions,
            // emoji and topics.
            richEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
                @Override
                public void onStateChangeListener(String text, List<RichEditor.Type> types) {
                    currentEdit = richEditor;
                }
            });
            // Loading the page comes after every listener is registered, so the initial-load
            // callback is already in place when the page finishes.
            richEditor.loadEditUrl(ForumPublishDataManager.getInstance().publishInitConfig.edit_url);
        }
        // Every module type has an add button, which opens a popup to choose a new module kind.
        ImageView ivAdd = helper.getView(R.id.iv_add_module);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPostItemPopupWindow addPostItemPopupWindow = new AddPostItemPopupWindow(mContext);
                addPostItemPopupWindow.setCallBack(new DataCallback<ForumItemEntity>() {
                    @Override
                    public void getData(ForumItemEntity forumItemEntity) {
                        // Inserts the chosen module right after this one. With this module at
                        // index 0 and one header, the new module goes to index 1 and the scroll
                        // target is adapter position 2.
                        mData.add(mData.indexOf(item) + 1, forumItemEntity);
                        notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(mData.indexOf(item)+1+getHeaderLayoutCount());
                    }
                });
                addPostItemPopupWindow.showAtAnchorView(ivAdd, 2, 0);
            }
        });
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through removeModule, which opens the confirmation dialog and does not
                // delete at once.
                removeModule(ForumPublishAdapter.this, item);
            }
        });


        //地址
        if (item.getItemType() == 5) {
            ImageView imageView = helper.getView(R.id.iv_icon);
            ImageLoader.INSTANCE.displayResource(imageView, R.mipmap.item_address_icon, ImageOptions.Companion.placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).finish().build());
            // For address modules, content holds the place name, which the location picker sets in
            // ForumItemClickListener.
            helper.setText(R.id.tv_content, item.content);
        }
        //附件
        if (item.getItemType() == 2) {
            ImageView imageView = helper.getView(R.id.iv_icon);
            ImageLoader.INSTANCE.displayResource(imageView, R.mipmap.item_fujian_icon, ImageOptions.Companion.placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).finish().build());
            helper.setText(R.id.tv_content, item.content);
            helper.setGone(R.id.iv_dashang, item.isShowDaShang());
        }

        if (item.getItemType() == 4) {
            ImageView imageView = helper.getView(R.id.cover);
            // Product modules load their cover from a URL, while the other module types show
            // bundled icons.
            ImageLoader.INSTANCE.displayUrl(imageView, item.cover, ImageOptions.Companion.placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).finish().build());
            helper.setText(R.id.tv_name, item.title);
            helper.setText(R.id.tv_money, item.price);
        }
        if (item.getItemType() == 3) {
            ImageView imageView = helper.getView(R.id.iv_icon);
            ImageLoader.INSTANCE.displayResource(imageView, R.mipmap.item_toupiao_icon, ImageOptions.Companion.placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).finish().build());
            // Vote modules show their title here, while attachment and address modules show their
            // content.
            helper.setText(R.id.tv_content, item.title);
        }
        // Row clicks go through ForumItemClickListener, which opens the editor that fits types 2,
        // 3 and 5 and does nothing for the other types.
        helper.itemView.setOnClickListener(new ForumItemClickListener(item));


    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Focuses the field and moves the caret to the end. The keyboard request is posted so that it
     * runs after the focus change has been handled.
     */
    private void etNameGetFocus(final EditText etName) {
        etName.requestFocus();
        etName.setFocusableInTouchMode(true);
        etName.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etName, 0);
            }
        });
        etName.setSelection(etName.getText().length());
    }

    /**
     * Clears the focus and hides the keyboard, using the field's window token.
     */
    private void etNameLostFocus(EditText etName) {
        etName.clearFocus();
        InputMethodManager imm = (InputMethodManager) etName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
    }

    /**
     * Holds the module bound to a row and opens the editor that fits its type. Each editor's
     * result is written back into mData.
     */
    public class ForumItemClickListener extends NoDoubleClickListener {

        private ForumItemEntity item;

        public ForumItemClickListener(ForumItemEntity item) {
            this.item = item;
        }


        @Override
        public void onNoDoubleClick(View v) {
            if (item.getItemType() == 2) {
                AccessorySelectActivity.navToActivity(mContext, true, item, new DataCallback<ForumItemEntity>() {
                    @Override
                    public void getData(ForumItemEntity forumItemEntity) {
                        // Finds where the original module sits now, since rows may have moved
                        // while the editor was open. If the module was removed in the meantime,
                        // indexOf yields -1 and set throws.
                        int index = mData.indexOf(getItem(ForumItemClickListener.this));
                        mData.set(index, forumItemEntity);
                        notifyDataSetChanged();
                    }
                });
            } else if (item.getItemType() == 3) {
                AddVotingActivity.Instance.navToActivity(mContext, true, false, item, new DataCallback<ForumItemEntity>() {
                    @Override
                    public void getData(ForumItemEntity forumItemEntity) {
                        int index = mData.indexOf(getItem(ForumItemClickListener.this));
                        mData.set(index, forumItemEntity);
                        notifyDataSetChanged();
                    }
                });
            } else if (item.getItemType() == 5) {
                // Opens the map picker at the module's stored coordinates. The module is then
                // changed in place rather than replaced.
                com.pelmevex.app89845.activity.Pai.LocationPicker.pickLocation(mContext, item.latitude, item.longitude, MapConfig.Mode.Type.DEFAULT, new DataCallback<MapAddressResultData>() {
                    @Override
                    public void getData(MapAddressResultData mapAddressResultData) {
                        // When the picker returns this label instead of a place name, the address
                        // text is cleared so the label is not stored as an address.
                        if ("显示位置".equals(mapAddressResultData.poi_name)) {
                            getItem(ForumItemClickListener.this).content = "";
                        } else {
                            getItem(ForumItemClickListener.this).content = mapAddressResultData.poi_name;
                        }
                        getItem(ForumItemClickListener.this).latitude = mapAddressResultData.latitude;
                        // Takes the longitude from the result's lontitude field.
                        getItem(ForumItemClickListener.this).longitude = mapAddressResultData.lontitude;
                        notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Static accessor for the module held by a listener. The anonymous callbacks use it to
         * reach the outer listener's module.
         */
        public static ForumItemEntity getItem(ForumItemClickListener forumItemClickListener) {
            return forumItemClickListener.item;
        }
    }

    /**
     * Click handler for the edit icon on text and image modules. It swaps the module for the one
     * the detail editor returns.
     */
    public class BianJiClickListener implements View.OnClickListener {

        private ForumItemEntity item;

        public BianJiClickListener(ForumItemEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            ForumDetailEditActivity.navToActivity(mContext, item, new DataCallback<ForumItemEntity>() {
                @Override
                public void getData(ForumItemEntity forumItemEntity) {
                    // Looks up the module's current index at callback time, because the list may
                    // have been reordered or extended while the editor was open.
                    int index = mData.indexOf(getItem(BianJiClickListener.this));
                    mData.set(index, forumItemEntity);
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Static accessor used by the callback above to reach this listener's module.
         */
        public static ForumItemEntity getItem(BianJiClickListener bianJiClickListener) {
            return bianJiClickListener.item;
        }
    }
}
