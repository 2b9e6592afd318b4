/*
 * Mutable multi-purpose message built with setters: a string kind key plus optional payloads,
 * namely a column count, header and subtitle text, a sort-type bean, full and selected tag lists,
 * a loading flag, a root View with a position and AdapterView, emoji items and an upload-key
 * entity. Each payload starts as null, 0 or false, and a sender fills only what its kind uses, so
 * a handler should read only those fields. Because it holds View references, a live instance also
 * keeps those views reachable.
 */
package com.pelmevex.app89845.event.forum;

import android.view.View;
import android.widget.AdapterView;
import java.util.List;
import com.pelmevex.app89845.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app89845.entity.forum.SortTypeEntity;
import com.pelmevex.app89845.emoji.entity.EmojiItem;

/**
 * An editor message; imageUrl names its kind ("type_emoji", "qiniu_image_key", "single_select", ...).
 */
public class ForumFilter
{
    private String imageUrl;
    private int columns;
    private String headerTitle;
    private String subtitle;
    private SortTypeEntity.DataBean sortData;
    /**
     * Both tag lists are stored as passed; nothing here keeps the selected list a subset of the
     * full one.
     */
    private List<String> tagsAll;
    private List<String> tagsSelected;
    /**
     * False by default, so an instance that never calls setLoading reads as not loading.
     */
    private boolean loading;
    private View rootView;
    /**
     * rootView, position and adapterView match the arguments of
     * AdapterView.OnItemClickListener.onItemClick; position defaults to 0, which is also the first
     * item.
     */
    private int position;
    private AdapterView<?> adapterView;
    private List<EmojiItem> sortItems;
    private ForumQiNiuKeyEntity qiniuKey;

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public int getColumns()
    {
        return columns;
    }

    public void setColumns(int columns)
    {
        this.columns = columns;
    }

    public String getHeaderTitle()
    {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle)
    {
        this.headerTitle = headerTitle;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public SortTypeEntity.DataBean getSortData()
    {
        return sortData;
    }

    public void setSortData(SortTypeEntity.DataBean sortData)
    {
        this.sortData = sortData;
    }

    public List<String> getTagsAll()
    {
        return tagsAll;
    }

    public void setTagsAll(List<String> tagsAll)
    {
        this.tagsAll = tagsAll;
    }

    public List<String> getTagsSelected()
    {
        return tagsSelected;
    }

    public void setTagsSelected(List<String> tagsSelected)
    {
        this.tagsSelected = tagsSelected;
    }

    public boolean isLoading()
    {
        return loading;
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    public View getRootView()
    {
        return rootView;
    }

    public void setRootView(View rootView)
    {
        this.rootView = rootView;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public AdapterView<?> getAdapterView()
    {
        return adapterView;
    }

    public void setAdapterView(AdapterView<?> adapterView)
    {
        this.adapterView = adapterView;
    }

    public List<EmojiItem> getSortItems()
    {
        return sortItems;
    }

    public void setSortItems(List<EmojiItem> sortItems)
    {
        this.sortItems = sortItems;
    }

    public ForumQiNiuKeyEntity getQiniuKey()
    {
        return qiniuKey;
    }

    public void setQiniuKey(ForumQiNiuKeyEntity qiniuKey)
    {
        this.qiniuKey = qiniuKey;
    }
}
