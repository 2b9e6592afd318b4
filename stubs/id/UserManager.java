// Stand-in for the maker's id.UserManager: the signed-in user as the app's own UserSession keeps it.
package id;

import com.pelmevex.app89845.util.UserSession;

public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() { return instance; }

    public boolean isLogin() { return UserSession.getInstance().isLoggedIn(); }

    public int getUid() { return isLogin() ? UserSession.getInstance().getUid() : 0; }

    public String getFaceurl() { return UserSession.getInstance().getFaceUrl(); }

    public String getNickname() { return UserSession.getInstance().getNickname(); }

    public String getMobile() { return UserSession.getInstance().getPhone(); }
}
