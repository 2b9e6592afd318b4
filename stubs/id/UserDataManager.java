// Stand-in for the maker's id.UserDataManager: the signed-in user's id from the app's own UserSession.
package id;

import com.pelmevex.app89845.util.UserSession;

public class UserDataManager {
    private static final UserDataManager instance = new UserDataManager();

    public static UserDataManager getInstance() { return instance; }

    public int getUid() { return UserSession.getInstance().isLoggedIn() ? UserSession.getInstance().getUid() : 0; }
}
