// Stand-in for the maker's CollectToastUtil (a Kotlin object): tells the user a thing was added to or removed
// from the favourites.
package com.qianfanyun.base.wedgit.collect;

import android.widget.Toast;

import com.wangjing.utilslibrary.ActivityStack;

public class CollectToastUtil {
    public static final CollectToastUtil INSTANCE = new CollectToastUtil();

    public void show(int favorite, int id, int type) {
        Toast.makeText(ActivityStack.getTopContext(), favorite == 1 ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
    }
}
