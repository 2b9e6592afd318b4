// Stand-in for the maker's draft.DraftDbHelper: the drafts of new-style forum posts in a SQLite table on this
// machine (saveDraft inserts, or replaces the row of a given draft id, and returns the row id).
package draft;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wangjing.utilslibrary.ActivityStack;

public class DraftDbHelper extends SQLiteOpenHelper {
    private static DraftDbHelper instance;

    private DraftDbHelper(Context context) {
        super(context, "new_draft.db", null, 1);
    }

    private static synchronized SQLiteDatabase db() {
        if (instance == null) instance = new DraftDbHelper(ActivityStack.getContext());
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE draft (id INTEGER PRIMARY KEY AUTOINCREMENT, target_id INTEGER, uid TEXT, title TEXT,"
                + " summary TEXT, is_anonymous INTEGER, fid TEXT, forum_name TEXT, cover_type INTEGER, cover_url TEXT,"
                + " publish_json TEXT, type INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static Long saveDraft(Long draftId, int targetId, String uid, String title, String summary, int isAnonymous,
                                 String fid, String forumName, int coverType, String coverUrl, String publishJson, int type) {
        ContentValues v = new ContentValues();
        if (draftId != null && draftId >= 0) v.put("id", draftId);
        v.put("target_id", targetId);
        v.put("uid", uid);
        v.put("title", title);
        v.put("summary", summary);
        v.put("is_anonymous", isAnonymous);
        v.put("fid", fid);
        v.put("forum_name", forumName);
        v.put("cover_type", coverType);
        v.put("cover_url", coverUrl);
        v.put("publish_json", publishJson);
        v.put("type", type);
        v.put("time", System.currentTimeMillis());
        return db().insertWithOnConflict("draft", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteDraft(long draftId) {
        db().delete("draft", "id = ?", new String[]{String.valueOf(draftId)});
    }
}
