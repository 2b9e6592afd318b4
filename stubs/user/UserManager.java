// Stand-in for the maker's user.UserManager: the signed-in user as the app's own UserSession keeps it.
package user;

import com.pelmevex.app89845.util.UserSession;

public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() { return instance; }

    public boolean isLogin() { return UserSession.getInstance().isLoggedIn(); }

    public int getUid() { return isLogin() ? UserSession.getInstance().getUid() : 0; }

    public int getUserId() { return getUid(); }

    public String getUserName() { return UserSession.getInstance().getUserName(); }

    public String getAvatar() { return UserSession.getInstance().getFaceUrl(); }

    public void clearUser() { UserSession.getInstance().clearUser(); }
}
