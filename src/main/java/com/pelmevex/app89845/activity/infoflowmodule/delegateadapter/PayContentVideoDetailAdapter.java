/*
 * Builds the module adapters of a paid video's comment list from ModuleItemEntity items: title
 * items become one-row TitleAdapters, and every other item is converted to a PaiReplyEntity and
 * shown by a VideoCommentAdapter. Each time the adapter list is set, a FooterAdapter is appended
 * after the modules, and it redraws whenever the footer state changes. addReply inserts a posted
 * comment into moduleAdapters and resets the adapter list. scrollToComment works out the first
 * title's row position and scrolls there through the layout manager.
 */
package com.pelmevex.app89845.activity.infoflowmodule.delegateadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTitleModelEntity;
import com.pelmevex.app89845.wedgit.video.VideoCommentAdapter;
import com.qianfan.module_delegate_adapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The list under a paid video: section titles (type 999999, built by the page) and the comments, one
 * module each, then a footer that shows the load state and reports its clicks to the page.
 */
public class PayContentVideoDetailAdapter extends BaseQfDelegateAdapter {

    /**
     * Item type that marks a section title; its data must be an InfoFlowTitleModelEntity, or the
     * cast in addExtraSingleData fails.
     */
    private static final int TYPE_TITLE = 999999;
    private final VirtualLayoutManager layoutManager;
    private FooterAdapter footer;

    public PayContentVideoDetailAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager, String videoId) {
        super(context, pool, layoutManager);
        this.layoutManager = layoutManager;
        // footer is assigned only after super(...) returns, so a setAdapters call made while the
        // super constructor runs sees it null and adds no footer.
        footer = new FooterAdapter();
    }

    @Override
    public void addExtraSingleData(List<QfModuleAdapter> moduleAdapters, ModuleItemEntity item) {
        if (item.getType() == TYPE_TITLE) {
            moduleAdapters.add(new TitleAdapter(((InfoFlowTitleModelEntity) item.getData()).getTitle()));
        } else {
            // The item's data is written to JSON text and parsed back as a PaiReplyEntity, which
            // turns any object with matching fields into the comment type the adapter needs.
            moduleAdapters.add(new VideoCommentAdapter(JSON.parseObject(JSON.toJSONString(item.getData()), PaiReplyEntity.class)));
        }
    }

    /** The footer stays last. */
    @Override
    public void setAdapters(List<DelegateAdapter.Adapter> adapters) {
        if (footer != null) {
            // The footer is appended to the caller's list itself, after every module, so the list
            // passed in must accept add.
            adapters.add(footer);
        }
        super.setAdapters(adapters);
    }

    @Override
    public void setFooterState(int state) {
        super.setFooterState(state);
        footer.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAdaptersByType(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (QfModuleAdapter adapter : moduleAdapters) {
            if (type.isInstance(adapter)) {
                // The unchecked cast cannot fail because each adapter added here passed
                // type.isInstance; findAdaptersByType(VideoCommentAdapter.class) returns the
                // comment modules in list order.
                found.add((T) adapter);
            }
        }
        return found;
    }

    /** A new comment goes first under the "全部评论" title, which is added when the video had no comments. */
    public void addReply(PaiReplyCallBackEntity.Reply reply) {
        int at = moduleAdapters.size();
        // Searches from the end for the last title: for [title A, c1, title B, c2] at becomes 3,
        // so the new comment goes before c2.
        for (int i = moduleAdapters.size() - 1; i >= 0; i--) {
            if (moduleAdapters.get(i) instanceof TitleAdapter) {
                at = i + 1;
                break;
            }
        }
        // True when no title was found: at is still the size and the last adapter, if any, is not
        // a title, so one is appended and the comment follows it; on an empty list the comment
        // lands at index 1. A list ending in a title also gives at == size but keeps that title.
        if (at == moduleAdapters.size() && (at == 0 || !(moduleAdapters.get(at - 1) instanceof TitleAdapter))) {
            moduleAdapters.add(new TitleAdapter("全部评论"));
            at = moduleAdapters.size();
        }
        moduleAdapters.add(at, new VideoCommentAdapter(reply.getData()));
        // The adapter list is rebuilt from a copy so that setAdapters can append the footer
        // without extending moduleAdapters.
        setAdapters(new ArrayList<DelegateAdapter.Adapter>(moduleAdapters));
        notifyDataSetChanged();
    }

    /** Scrolls the list to its first section title, where the comments begin. */
    public void scrollToComment() {
        // Rows are counted through each adapter's item count: if the first adapter has 4 rows, the
        // first title sits at position 4. With no title the list does not move.
        int position = 0;
        for (QfModuleAdapter adapter : moduleAdapters) {
            if (adapter instanceof TitleAdapter) {
                layoutManager.scrollToPositionWithOffset(position, 0);
                return;
            }
            position += adapter.getItemCount();
        }
    }

    private static BaseViewHolder textHolder(ViewGroup parent, int gravity) {
        TextView text = new TextView(parent.getContext());
        // The padding is 12 dp in pixels; with a density of 2.0 it is 24 px on each side.
        int pad = (int) (parent.getResources().getDisplayMetrics().density * 12);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(gravity);
        return new BaseViewHolder(text);
    }

    /**
     * A single-row, start-aligned text module; addReply and scrollToComment find section
     * boundaries by this type.
     */
    static class TitleAdapter extends QfModuleAdapter<Void, BaseViewHolder> {
        private final String title;

        TitleAdapter(String title) {
            this.title = title;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return textHolder(parent, Gravity.START);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(title);
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    /** 1103 loading, 1105 no more, 1106 failed (a click retries), 1108 no comment yet (a click opens the reply box). */
    class FooterAdapter extends QfModuleAdapter<Void, BaseViewHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return textHolder(parent, Gravity.CENTER);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The state is read at bind time and captured, so a click reports the state the footer
            // was showing; any state other than the four listed shows no text.
            final int state = getFooterState();
            TextView text = (TextView) holder.itemView;
            text.setText(state == 1103 ? "加载中..." : state == 1105 ? "已经到底了" : state == 1106 ? "加载失败，点击重试"
                    : state == 1108 ? "还没有评论，点击评论" : "");
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFooterClickListener != null) {
                        onFooterClickListener.onFooterClick(state);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
