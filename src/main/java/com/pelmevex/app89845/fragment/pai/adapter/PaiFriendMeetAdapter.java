/*
 * Backs an AdapterView with a caller-owned list of meet entries and draws one card per entry. Each
 * card's child views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the
 * findViewById lookups. getCount, getItem and getView all read the list the constructor received.
 * That list is held by reference, so later changes the caller makes to it are seen on the next
 * calls.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.pai.PaiFriendMeetEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PaiFriendMeetAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * The list is not copied here; a null list makes getCount throw.
     */
    private List<PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList> items;

    /**
     * These fields are filled once per inflated card and reused each time that card is recycled.
     */
    private class ViewHolder {
        SimpleDraweeView avatarImage;
        TextView distanceText;
        TextView nameText;
        TextView ageText;
        TextView heightText;
        TextView constellationText;
        TextView likeCountText;
        View line1;
        View line2;
        ImageView playIcon;
    }

    public PaiFriendMeetAdapter(Context context, List<PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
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
        // The row position is used as the id, so an id follows the slot, not the entry, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled card is available. The else branch relies on every
        // card this adapter returns carrying a ViewHolder tag, which the setTag call below
        // guarantees.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pai_card, parent, false);

            viewHolder.avatarImage = (SimpleDraweeView) convertView.findViewById(R.id.smv_image);
            viewHolder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.tv_age);
            viewHolder.heightText = (TextView) convertView.findViewById(R.id.tv_height);
            viewHolder.constellationText = (TextView) convertView.findViewById(R.id.tv_constellation);
            viewHolder.likeCountText = (TextView) convertView.findViewById(R.id.tv_heart_num);
            viewHolder.line1 = convertView.findViewById(R.id.line1);
            viewHolder.line2 = convertView.findViewById(R.id.line2);
            viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.imv_play);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList list = items.get(position);
        // Concatenating "" converts the result to a String; a null result becomes the text "null".
        viewHolder.avatarImage.setImageURI(ImageUtils.getImageUrl(list.getUser_avatar()) + "");
        viewHolder.distanceText.setText(list.getDistance() + "");
        viewHolder.nameText.setText(list.getUser_name() + "");
        // When the age equals the literal "0岁" the text is still set here, but the branch below
        // hides the view.
        viewHolder.ageText.setText(list.getAge() + "");
        // Only an exact match of that literal hides the age and its separator line1; any other
        // value, including null, shows both. Each branch sets visibility both ways because a
        // recycled card keeps whatever visibility the previous entry left.
        if ("0岁".equals(list.getAge())) {
            viewHolder.ageText.setVisibility(View.GONE);
            viewHolder.line1.setVisibility(View.GONE);
        } else {
            viewHolder.ageText.setVisibility(View.VISIBLE);
            viewHolder.line1.setVisibility(View.VISIBLE);
            viewHolder.ageText.setText(list.getAge());
        }
        // The play icon shows only when the avatar type is exactly 2; every other value hides it.
        if (list.getUser_avatar_type() == 2) {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playIcon.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" the same, so either one hides the height and its
        // separator line2.
        if (!TextUtils.isEmpty(list.getHeight())) {
            viewHolder.heightText.setText(list.getHeight() + "");
            viewHolder.heightText.setVisibility(View.VISIBLE);
            viewHolder.line2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.heightText.setVisibility(View.GONE);
            viewHolder.line2.setVisibility(View.GONE);
        }
        viewHolder.constellationText.setText(list.getConstellation() + "");
        viewHolder.likeCountText.setText(list.getLike_times_total());

        return convertView;
    }
}
