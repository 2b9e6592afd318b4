// Stand-in for the maker's account.UserManager: the signed-in user as the app's own UserSession keeps it.
package account;

import com.pelmevex.app89845.util.UserSession;

public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() { return instance; }

    public boolean isLogin() { return UserSession.getInstance().isLoggedIn(); }

    public int getUid() { return isLogin() ? UserSession.getInstance().getUid() : 0; }
}
