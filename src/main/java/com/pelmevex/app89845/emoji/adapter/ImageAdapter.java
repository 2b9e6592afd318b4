/*
 * Feeds a grid of emoji images. Each cell is a square SimpleDraweeView sized from the size passed
 * to the constructor, and Fresco loads it from a resource URI built from the item's resource id.
 * getView builds a cell only when no recycled view is offered, and keeps the image view in a
 * ViewHolder tag so a recycled cell is rebound without a cast or lookup.
 */
package com.pelmevex.app89845.emoji.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.pelmevex.app89845.emoji.entity.EmojiItem;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter{
	private List<EmojiItem> items;
	private final Context context;
	private int imageSize;

	public ImageAdapter(Context context, List<EmojiItem> items, int size) {
		this.context = context;
		// A null list becomes an empty one, so getCount and getView never dereference null.
		if (items != null)
			this.items = items;
		else
			this.items = new ArrayList<EmojiItem>(0);
		this.imageSize = size;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	//为每个条目装载ViewHolder
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//长度宽度设置相同的值，保证显示出来的Item是正方形的
		ViewHolder viewHolder;
		View rowView;

		//若convertView是空的，则重新通过按钮的模型来初始化一个
		//否则直接使用convertView
		if (convertView == null) {
			viewHolder = new ViewHolder();
			rowView = new SimpleDraweeView(context);
			// Each cell is one eleventh of the size on both sides; for example, 1080 gives 98 by
			// 98 under integer division.
			rowView.setLayoutParams(new AbsListView.LayoutParams(imageSize / 11, imageSize / 11));
			rowView.setPadding(10, 10, 10, 10);//在view的周围添加补丁
			viewHolder.image = (SimpleDraweeView) rowView;//初始化内容
			rowView.setTag(viewHolder);
		} else {
			rowView = convertView;
			viewHolder = (ViewHolder) rowView.getTag();//如果不为空 则取出保存的内容
		}
		viewHolder.image.setImageURI(Uri.parse("res:///" + items.get(position).getResId()));
		com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = viewHolder.image.getHierarchy();
		// The scale type is set on every bind, not only when the cell is created, so a recycled
		// cell never keeps the previous item's CENTER_INSIDE.
		if(position == items.size() - 1)
		{
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
		}
		else
		{
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
		}
		return rowView;
	}

	private static class ViewHolder {
		SimpleDraweeView image;
	}
}
