/*
 * Source-retained IntDef naming the seven entry codes, 1 to 7, for how the publish page was
 * reached; lint checks annotated ints against them at build time.
 */
package com.pelmevex.app89845.newforum.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ForumPublicEnterFrom.FROMJS,ForumPublicEnterFrom.FROMDRAFT,ForumPublicEnterFrom.FROMEDIT,ForumPublicEnterFrom.FROMDEFAULT,
        ForumPublicEnterFrom.FROMFORUM,ForumPublicEnterFrom.ACTIVITY, ForumPublicEnterFrom.DRAFTNETERROR})
public @interface ForumPublicEnterFrom {
    // The codes start at 1, so an int left at its default of 0 matches none of them.
    int FROMJS=1;       //jS来源CommunityWebViewActivity
    int FROMDRAFT=2;    //草稿箱来源
    int FROMEDIT=3;     //编辑按钮进入的
    int FROMDEFAULT=4;  //默认进入
    int FROMFORUM=5;   //从forum详情进入
    int ACTIVITY=6; //从活动详情进入
    int DRAFTNETERROR=7; //从草稿箱从网络路由进入编辑按钮
}
