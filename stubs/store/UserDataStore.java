// Stand-in for the maker's store.UserDataStore: stores a signed-in user's data in the app's own UserSession.
package store;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.util.UserSession;
import com.wangjing.dbhelper.model.UserDataEntity;

public class UserDataStore {
    private static final UserDataStore instance = new UserDataStore();

    public static UserDataStore getInstance() { return instance; }

    public void saveUser(UserDataEntity user) {
        UserSession.getInstance().setUser(JSON.parseObject(JSON.toJSONString(user),
                com.pelmevex.app89845.entity.UserDataEntity.class));
    }
}
