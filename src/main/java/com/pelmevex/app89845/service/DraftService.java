/*
 * Keeps drafts, the publish queue and several small caches in the app's ActiveAndroid SQLite
 * database, all through static methods with no state of their own. A draft row starts as
 * STATE_SENDING or STATE_DRAFT when saved. The mark methods move it to STATE_FAILED or
 * STATE_REJECTED, and refreshDrafts drops sending rows whose publish row is gone. A draft's
 * content lives in side tables keyed by the draft's id: ImageEntity rows for Pai images, and
 * AddImgTextEntity items with their ForumQiNiuKeyEntity images for forum posts. Some columns (uid,
 * state, atUsers, threadId, url) are written by an SQL update after the entity is saved, so the
 * row must exist first.
 */
package com.pelmevex.app89845.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.entity.column.ColumnEditEntity;
import com.pelmevex.app89845.entity.column.HomeColumnsEntity;
import com.pelmevex.app89845.entity.forum.AddImgTextEntity;
import com.pelmevex.app89845.entity.forum.DiscoverViewStateEntity;
import com.pelmevex.app89845.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app89845.entity.forum.ForumViewStateEntity;
import com.pelmevex.app89845.entity.forum.Forum_PublishEntity;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;
import com.pelmevex.app89845.entity.my.MyDraftEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishEntity;
import com.pelmevex.app89845.entity.weather.CityInfoEntity;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.MentionTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The drafts box and the publish queue kept in the local database (ActiveAndroid): the drafts
 * (MyDraftEntity: type 0 a forum post, 1 a Pai post; pid the publish row behind it, -1 none), the
 * forum post's text-and-image items and their images, the chosen theme types, the web pages' scroll
 * positions, the saved weather cities and the home columns of the last start.
 */
public class DraftService {

    /** A draft's state: kept in the drafts box, being sent, failed to send, refused by the server. */
    public static final int STATE_DRAFT = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_FAILED = 2;
    /**
     * getUnsentDrafts relies on FAILED and REJECTED being the two highest values, selecting them
     * both with state >= STATE_FAILED.
     */
    public static final int STATE_REJECTED = 3;

    /**
     * This table is created on demand by columnsDb, outside the ActiveAndroid models; the three
     * constants below are stored in its grp column to tell the groups apart.
     */
    private static final String COLUMNS_TABLE = "HomeColumnCache";
    private static final int TOPPED = 0;
    private static final int RECOMMEND = 1;
    private static final int OTHERS = 2;

    // ---------- drafts ----------

    /** Saves a forum draft; returns its id. */
    public static Long saveDraft(String uid, String title, String content, String atContent, int type, String typeId,
                                 String typeString, String imageUrl, int imageType, int fromPublish, Long pid,
                                 int failed, String address, String longitude, String latitude,
                                 boolean longClickPublishText, boolean joinMeet) {
        // Delegates with no mentions, so the atUsers column is left NULL and getDraft later yields
        // an empty mention list.
        return saveDraft(uid, title, content, atContent, type, typeId, typeString, imageUrl, imageType, fromPublish,
                pid, failed, address, longitude, latitude, longClickPublishText, joinMeet, null);
    }

    /**
     * Saves a draft with its mentions; fromPublish 1 means it was saved while being sent (it waits
     * in the queue until the send succeeds or fails), 0 that it is a draft of the drafts box.
     */
    public static Long saveDraft(String uid, String title, String content, String atContent, int type, String typeId,
                                 String typeString, String imageUrl, int imageType, int fromPublish, Long pid,
                                 int failed, String address, String longitude, String latitude,
                                 boolean longClickPublishText, boolean joinMeet, List<MentionTag> atUsers) {
        MyDraftEntity draft = new MyDraftEntity();
        // Null title, content and image path are stored as empty strings, while atContent, typeId
        // and typeString are stored as given.
        draft.setTitle(title == null ? "" : title);
        draft.setContent(content == null ? "" : content);
        draft.setAtContent(atContent);
        draft.setType(type);
        draft.setTypeId(typeId);
        draft.setTypeString(typeString);
        draft.setImageUrl(imageUrl == null ? "" : imageUrl);
        draft.setImageType(imageType);
        draft.setPid(pid);
        // The save moment in milliseconds is the key that getDraftsByUid sorts on, newest first.
        draft.setTime(System.currentTimeMillis());
        draft.setLongClickPublishText(longClickPublishText);
        draft.setJoinMeet(joinMeet);
        // save returns the new row id, which the following update uses to address the same row.
        Long id = draft.save();
        // failed wins over fromPublish. With failed 1 and fromPublish 1 the result is STATE_FAILED
        // (2); with failed 0 and fromPublish 1 it is STATE_SENDING (1); any other fromPublish
        // gives STATE_DRAFT (0).
        int state = failed != 0 ? STATE_FAILED : fromPublish == 1 ? STATE_SENDING : STATE_DRAFT;
        // uid, state and the mentions (as a JSON array) are set by a separate SQL update on the
        // saved row; a null mention list leaves the column NULL.
        new Update(MyDraftEntity.class).set("uid = ?, state = ?, atUsers = ?", uid, state,
                atUsers == null ? null : JSON.toJSONString(atUsers)).where("Id = ?", id).execute();
        return id;
    }

    public static MyDraftEntity getDraft(Long id) {
        // executeSingle yields null when no row has the id, and then no mention list is attached.
        MyDraftEntity draft = new Select().from(MyDraftEntity.class).where("Id = ?", id).executeSingle();
        if (draft != null) {
            draft.setAtUsersList(getAtUsers(id));
        }
        return draft;
    }

    public static MyDraftEntity getDraftById(Long id) {
        return getDraft(id);
    }

    private static List<MentionTag> getAtUsers(Long id) {
        // Reads the raw atUsers JSON straight from the table. A missing row or a NULL column both
        // give an empty, modifiable list rather than null.
        Cursor c = ActiveAndroid.getDatabase().rawQuery("SELECT atUsers FROM MyDraftEntity WHERE Id = ?",
                new String[]{String.valueOf(id)});
        // The cursor is closed even when parsing the JSON throws.
        try {
            String json = c.moveToFirst() ? c.getString(0) : null;
            return json == null ? new ArrayList<MentionTag>() : JSON.parseArray(json, MentionTag.class);
        } finally {
            c.close();
        }
    }

    /** The drafts box of a user: everything that is not being sent, newest first. */
    public static List<MyDraftEntity> getDraftsByUid(String uid) {
        // Selects states 0, 2 and 3, so failed and refused posts show beside ordinary drafts,
        // ordered by save time.
        return new Select().from(MyDraftEntity.class).where("uid = ? AND state <> ?", uid, STATE_SENDING)
                .orderBy("time DESC").execute();
    }

    /** The current user's drafts waiting in the drafts box. */
    public static List<MyDraftEntity> getDrafts() {
        // There is no ORDER BY here, so rows come in the database's own order. Unlike
        // getDraftsByUid, failed and refused rows are left out.
        return new Select().from(MyDraftEntity.class)
                .where("uid = ? AND state = ?", currentUid(), STATE_DRAFT).execute();
    }

    /** The current user's posts being sent. */
    public static List<MyDraftEntity> getPendingDrafts() {
        return new Select().from(MyDraftEntity.class)
                .where("uid = ? AND state = ?", currentUid(), STATE_SENDING).execute();
    }

    /** The current user's posts that failed to send or were refused. */
    public static List<MyDraftEntity> getUnsentDrafts() {
        return new Select().from(MyDraftEntity.class)
                .where("uid = ? AND state >= ?", currentUid(), STATE_FAILED).execute();
    }

    private static String currentUid() {
        // The session's uid is turned into text to match the String uid that saveDraft stores.
        return String.valueOf(UserSession.getInstance().getUid());
    }

    /** Drops the queue entries whose publish row is gone (sent, or deleted elsewhere). */
    public static void refreshDrafts() {
        // Only sending rows with a positive pid are checked, so a draft with pid -1 is kept. Type
        // 0 rows are matched against Forum_PublishEntity ids and type 1 rows against
        // Pai_PublishEntity ids; rows of any other type are never removed here.
        ActiveAndroid.getDatabase().execSQL("DELETE FROM MyDraftEntity WHERE state = ? AND pid > 0 AND ("
                + "(type = 0 AND pid NOT IN (SELECT Id FROM Forum_PublishEntity)) OR "
                + "(type = 1 AND pid NOT IN (SELECT Id FROM Pai_PublishEntity)))", new Object[]{STATE_SENDING});
    }

    public static void deleteDraft(Long id) {
        // The Pai images go first, keyed by the draft id. The draft's text-and-image items are not
        // touched here; clearDraftContent removes those.
        deleteDraftImages(id);
        new Delete().from(MyDraftEntity.class).where("Id = ?", id).execute();
    }

    /** Deletes the draft of a type that stands for the publish row pid. */
    public static void deleteDraft(int type, long pid) {
        // Every match is deleted, so several drafts for one publish row all go; no match leaves
        // nothing to do.
        List<MyDraftEntity> drafts = new Select().from(MyDraftEntity.class)
                .where("type = ? AND pid = ?", type, pid).execute();
        for (MyDraftEntity draft : drafts) {
            deleteDraft(draft.getId());
        }
    }

    public static void deleteDraftByPid(int type, long pid) {
        deleteDraft(type, pid);
    }

    public static void deleteDraftByCid(Long cid) {
        deleteDraft(cid);
    }

    public static void deleteDraftsByUid(String uid) {
        // Removes the user's drafts in every state, queue entries included, each with its images.
        for (MyDraftEntity draft : new Select().from(MyDraftEntity.class).where("uid = ?", uid).execute()) {
            deleteDraft(draft.getId());
        }
    }

    /** Empties the publish queue (at logout). */
    public static void clearDrafts() {
        // Matches the sending rows of every user, not only the current one.
        for (MyDraftEntity draft : new Select().from(MyDraftEntity.class).where("state = ?", STATE_SENDING).execute()) {
            deleteDraft(draft.getId());
        }
    }

    /** The send of the publish row pid failed: its draft goes back to the drafts box as failed. */
    public static void markDraftFailed(int type, long pid) {
        // Changes every draft of that type and pid whatever its current state. The row stays, so
        // it then shows in getDraftsByUid and getUnsentDrafts.
        new Update(MyDraftEntity.class).set("state = ?", STATE_FAILED).where("type = ? AND pid = ?", type, pid).execute();
    }

    /** The server refused the post of the draft id. */
    public static void markDraftRejected(int type, long id) {
        // Matches by the draft's own Id, not by pid; a type that differs from the row's makes the
        // update change nothing.
        new Update(MyDraftEntity.class).set("state = ?", STATE_REJECTED).where("type = ? AND Id = ?", type, id).execute();
    }

    /** Sets the state of the draft id (0: back in the drafts box). */
    public static void updateDraftType(int state, Long id) {
        // Any int is accepted. Passing STATE_DRAFT makes the row show in getDrafts again.
        new Update(MyDraftEntity.class).set("state = ?", state).where("Id = ?", id).execute();
    }

    /** Sets the state of a Pai publish row. */
    public static void updatePublishState(int state, Long id) {
        // Writes the Pai_PublishEntity table, not MyDraftEntity.
        new Update(Pai_PublishEntity.class).set("state = ?", state).where("Id = ?", id).execute();
    }

    /** Deletes the Pai video draft of a local video (its cover sits beside it as .jpg). */
    public static void removeVideoDraft(String videoPath) {
        // Every occurrence of mp4 in the path is replaced, so /v/a.mp4 becomes /v/a.jpg. A draft
        // matches only when it is type 1 with imageType 1 and its imageUrl equals that path
        // exactly. A null path throws NullPointerException.
        for (MyDraftEntity draft : new Select().from(MyDraftEntity.class).where("type = 1 AND imageType = 1 AND imageUrl = ?",
                videoPath.replace("mp4", "jpg")).execute()) {
            deleteDraft(draft.getId());
        }
    }

    // ---------- a Pai draft's images ----------

    public static void saveDraftImage(String path, Long draftId) {
        // ImageEntity rows are written through the raw database; insertOrThrow raises SQLException
        // instead of returning -1 when the insert fails.
        ContentValues cv = new ContentValues();
        cv.put("imageUrl", path);
        cv.put("draftId", draftId);
        ActiveAndroid.getDatabase().insertOrThrow("ImageEntity", null, cv);
    }

    public static List<MyDraftEntity.ImageEntity> getDraftImages(Long draftId) {
        List<MyDraftEntity.ImageEntity> images = new ArrayList<>();
        // ORDER BY Id returns the images in the order they were saved.
        Cursor c = ActiveAndroid.getDatabase().rawQuery("SELECT imageUrl FROM ImageEntity WHERE draftId = ? ORDER BY Id",
                new String[]{String.valueOf(draftId)});
        try {
            while (c.moveToNext()) {
                MyDraftEntity.ImageEntity image = new MyDraftEntity.ImageEntity();
                image.setImageUrl(c.getString(0));
                images.add(image);
            }
        } finally {
            c.close();
        }
        return images;
    }

    private static void deleteDraftImages(Long draftId) {
        // A draft with no images deletes nothing. This is shared by deleteDraft and
        // clearDraftContent.
        ActiveAndroid.getDatabase().delete("ImageEntity", "draftId = ?", new String[]{String.valueOf(draftId)});
    }

    // ---------- a forum post's text-and-image items ----------

    /** The items saved with the draft draftId. */
    public static List<AddImgTextEntity> getDraftItems(Long draftId) {
        // Items are keyed by draftId, the MyDraftEntity id, and come back in insertion order.
        return new Select().from(AddImgTextEntity.class).where("draftId = ?", draftId).orderBy("Id").execute();
    }

    public static List<AddImgTextEntity> getImgTextListByCid(Long cid) {
        return getDraftItems(cid);
    }

    /** The items of the publish row publishId, saved when its send failed. */
    public static List<AddImgTextEntity> getFailedItems(Long publishId) {
        // Reads the same item table but keys it by failId instead of draftId.
        return new Select().from(AddImgTextEntity.class).where("failId = ?", publishId).orderBy("Id").execute();
    }

    public static List<AddImgTextEntity> getImgTextList(Long publishId) {
        return getFailedItems(publishId);
    }

    /** The images of the item itemId. */
    public static List<ForumQiNiuKeyEntity> getImagePaths(Long itemId) {
        // Returns the image rows of one item, in insertion order.
        return new Select().from(ForumQiNiuKeyEntity.class).where("itemId = ?", itemId).orderBy("Id").execute();
    }

    public static List<ForumQiNiuKeyEntity> getImgTextImages(Long itemId) {
        return getImagePaths(itemId);
    }

    public static void deleteImgTextImages(Long itemId) {
        new Delete().from(ForumQiNiuKeyEntity.class).where("itemId = ?", itemId).execute();
    }

    public static void deleteImgTextItem(Long itemId) {
        // Images are deleted first, then the item, so no image row is left pointing at a deleted
        // item id.
        deleteImgTextImages(itemId);
        new Delete().from(AddImgTextEntity.class).where("Id = ?", itemId).execute();
    }

    public static void deleteImgTextByCid(Long cid) {
        // Only items found by draftId are removed; items reached only through failId stay.
        for (AddImgTextEntity item : getDraftItems(cid)) {
            deleteImgTextItem(item.getId());
        }
    }

    /** Deletes the items (and their images) and the Pai images of the draft draftId. */
    public static void clearDraftContent(Long draftId) {
        deleteImgTextByCid(draftId);
        deleteDraftImages(draftId);
    }

    /** Deletes a forum publish row and its image rows. */
    public static void deleteForumPublish(Long id) {
        // The image rows point at the publish row through their forumimagepath column and are
        // deleted before the row itself.
        new Delete().from(Forum_PublishEntity.ForumImagePathEntity.class).where("forumimagepath = ?", id).execute();
        new Delete().from(Forum_PublishEntity.class).where("Id = ?", id).execute();
    }

    public static void deleteForumDraft(Long postId) {
        deleteForumPublish(postId);
    }

    // ---------- theme types chosen for a draft ----------

    public static List<ThemeTypeEntity.TypesBean> getThemeTypes(String pid, String fid) {
        // Note the argument order: pid then fid here, but fid then pid in deleteThemeTypes and
        // removeThreadDraft.
        return new Select().from(ThemeTypeEntity.TypesBean.class).where("pid = ? AND fid = ?", pid, fid).execute();
    }

    public static void deleteThemeTypes(String fid, String pid) {
        new Delete().from(ThemeTypeEntity.TypesBean.class).where("fid = ? AND pid = ?", fid, pid).execute();
    }

    public static void removeThreadDraft(String fid, String pid) {
        deleteThemeTypes(fid, pid);
    }

    // ---------- scroll positions ----------

    public static ForumViewStateEntity getViewState(int threadId) {
        return new Select().from(ForumViewStateEntity.class).where("threadId = ?", threadId).executeSingle();
    }

    public static ForumViewStateEntity findViewState(int threadId) {
        return getViewState(threadId);
    }

    public static void saveViewState(int threadId, int scrollY, int count) {
        // Keeps at most one state per thread. The old row goes first, then an empty row is saved
        // and filled in by id with threadId and scrollY.
        new Delete().from(ForumViewStateEntity.class).where("threadId = ?", threadId).execute();
        Long id = new ForumViewStateEntity().save();
        new Update(ForumViewStateEntity.class).set("threadId = ?, scrollY = ?", threadId, scrollY)
                .where("Id = ?", id).execute();
    }

    public static void insertViewState(int threadId, int scrollY, int count) {
        saveViewState(threadId, scrollY, count);
    }

    public static DiscoverViewStateEntity getViewState(String url) {
        return new Select().from(DiscoverViewStateEntity.class).where("url = ?", url).executeSingle();
    }

    public static void saveViewState(String url, int scrollY, int count) {
        // Uses the same replace-by-key pattern per url: scrollY is set on the entity, and the url
        // by an update on the returned id.
        new Delete().from(DiscoverViewStateEntity.class).where("url = ?", url).execute();
        DiscoverViewStateEntity state = new DiscoverViewStateEntity();
        state.setScrollY(scrollY);
        Long id = state.save();
        new Update(DiscoverViewStateEntity.class).set("url = ?", url).where("Id = ?", id).execute();
    }

    // ---------- weather cities ----------

    public static List<CityInfoEntity> queryCitiesById(String cityId) {
        // Returns all cities with that city_id; if one was saved more than once, every copy comes
        // back.
        return new Select().from(CityInfoEntity.class).where("city_id = ?", cityId).execute();
    }

    public static List<CityInfoEntity> getCityList() {
        // Returns the cities in the order they were saved.
        return new Select().from(CityInfoEntity.class).orderBy("Id").execute();
    }

    // ---------- the home columns of the last start ----------

    private static SQLiteDatabase columnsDb() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        // Every call runs CREATE TABLE IF NOT EXISTS, so reads, writes and clearColumns work on a
        // fresh install without a migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + COLUMNS_TABLE + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "grp INTEGER, col_id INTEGER, col_name TEXT, col_type INTEGER, is_recommend INTEGER, is_delete INTEGER)");
        return db;
    }

    public static void saveColumns(HomeColumnsEntity columns) {
        // Nothing is written for a missing response or missing data, and the stored rows are kept.
        if (columns == null || columns.getData() == null) {
            return;
        }
        SQLiteDatabase db = columnsDb();
        // One transaction covers all three groups: if any insertOrThrow fails,
        // setTransactionSuccessful is skipped and endTransaction rolls every insert back.
        db.beginTransaction();
        try {
            // Rows are appended to what is already stored; clearColumns is the only method here
            // that empties the table. Topped is written first, so one save reads back through
            // getAllColumns as topped, then recommend, then others.
            saveColumns(db, TOPPED, columns.getData().getTopped());
            saveColumns(db, RECOMMEND, columns.getData().getRecommend());
            saveColumns(db, OTHERS, columns.getData().getOthers());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void saveColumns(SQLiteDatabase db, int group, List<ColumnEditEntity> list) {
        // A null group is skipped, and the other groups are still saved.
        if (list == null) {
            return;
        }
        for (ColumnEditEntity column : list) {
            ContentValues cv = new ContentValues();
            cv.put("grp", group);
            cv.put("col_id", column.getCol_id());
            cv.put("col_name", column.getCol_name());
            cv.put("col_type", column.getCol_type());
            cv.put("is_recommend", column.getIs_recommend());
            // The boolean is stored as 1 or 0 and read back with != 0.
            cv.put("is_delete", column.getIs_delete() ? 1 : 0);
            db.insertOrThrow(COLUMNS_TABLE, null, cv);
        }
    }

    private static List<ColumnEditEntity> getColumns(String where, String[] args) {
        List<ColumnEditEntity> list = new ArrayList<>();
        // where is appended as given, so it must start with a space or be empty. ORDER BY Id
        // restores the save order within and across groups.
        Cursor c = columnsDb().rawQuery("SELECT col_id, col_name, col_type, is_recommend, is_delete FROM "
                + COLUMNS_TABLE + where + " ORDER BY Id", args);
        try {
            while (c.moveToNext()) {
                ColumnEditEntity column = new ColumnEditEntity();
                column.setCol_id(c.getInt(0));
                column.setCol_name(c.getString(1));
                column.setCol_type(c.getInt(2));
                column.setIs_recommend(c.getInt(3));
                column.setIs_delete(c.getInt(4) != 0);
                list.add(column);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static List<ColumnEditEntity> getColumns(int group) {
        // The group number is bound as a string argument; for example RECOMMEND becomes "1".
        return getColumns(" WHERE grp = ?", new String[]{String.valueOf(group)});
    }

    public static List<ColumnEditEntity> getToppedColumns() {
        return getColumns(TOPPED);
    }

    public static List<ColumnEditEntity> getRecommendColumns() {
        return getColumns(RECOMMEND);
    }

    public static List<ColumnEditEntity> getOtherColumns() {
        return getColumns(OTHERS);
    }

    public static List<ColumnEditEntity> getAllColumns() {
        // An empty clause with no arguments returns every stored column from all groups.
        return getColumns("", null);
    }

    public static void clearColumns() {
        // A null where clause deletes all rows, but the table itself stays.
        columnsDb().delete(COLUMNS_TABLE, null, null);
    }
}
