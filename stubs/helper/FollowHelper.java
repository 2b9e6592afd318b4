// Stand-in for helper.FollowHelper: the actions of a followed-user item.
package helper;

public class FollowHelper {

    public interface OnItemActionListener {
        void onItemClick(int id);

        void onDeleteUser(int uid);
    }
}
