/*
 * Starts ActiveAndroid with an explicit list of model classes, so only the entities in
 * modelClasses are registered as tables, including the listed nested ones such as the image and
 * draft-topic entities. initDatabase has to run once before any of these models is read or saved.
 */
package com.pelmevex.app89845.base;

import android.content.Context;

import com.activeandroid.Configuration;
import com.pelmevex.app89845.entity.StatisticsEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.ViewHistoryItemEntity;
import com.pelmevex.app89845.entity.column.ColumnEditEntity;
import com.pelmevex.app89845.entity.forum.AddImgTextEntity;
import com.pelmevex.app89845.entity.forum.DiscoverViewStateEntity;
import com.pelmevex.app89845.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app89845.entity.forum.ForumViewStateEntity;
import com.pelmevex.app89845.entity.forum.Forum_PublishEntity;
import com.pelmevex.app89845.entity.forum.SearchHistoryItemEntity;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;
import com.pelmevex.app89845.entity.login.UserLoginEntity;
import com.pelmevex.app89845.entity.my.MyDraftEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishEntity;
import com.pelmevex.app89845.entity.pai.PublishVideoEntity;
import com.pelmevex.app89845.entity.pai.TempVideoEntity;
import com.pelmevex.app89845.entity.weather.CityInfoEntity;

public class DatabaseInitializer {
    /**
     * An entity must be added here to be registered; nested classes count as separate models and
     * are listed one by one.
     */
    private static final Class[] modelClasses = {
            UserDataEntity.class,
            UserLoginEntity.class,
            Forum_PublishEntity.class,
            Forum_PublishEntity.ForumImagePathEntity.class,
            Pai_PublishEntity.ImagePathEntity.class,
            Pai_PublishEntity.class,
            ViewHistoryItemEntity.class,
            SearchHistoryItemEntity.class,
            MyDraftEntity.class,
            MyDraftEntity.ImageEntity.class,
            MyDraftEntity.DraftTopic.class,
            TempVideoEntity.class,
            PublishVideoEntity.class,
            AddImgTextEntity.class,
            ForumQiNiuKeyEntity.class,
            ForumViewStateEntity.class,

            ThemeTypeEntity.TypesBean.class,
            DiscoverViewStateEntity.class,
            CityInfoEntity.class,

            ColumnEditEntity.class,

            StatisticsEntity.class,
    };

    /**
     * Builds the configuration from the given context, adds the array and initializes
     * ActiveAndroid with it.
     */
    public static void initDatabase(Context context){
        Configuration.Builder cfg=new Configuration.Builder(context);
        cfg.addModelClasses(modelClasses);
        com.activeandroid.ActiveAndroid.initialize(cfg.create());
    }
}
