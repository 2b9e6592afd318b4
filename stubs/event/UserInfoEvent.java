// Stand-in for event.UserInfoEvent: a bus event telling other screens of a change to the user's info (its type
// says which; 23 the dating nickname), with the changed info.
package event;

import com.pelmevex.app89845.entity.my.BasicInfoEntity;

public class UserInfoEvent {
    private int type;
    private BasicInfoEntity info;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public BasicInfoEntity getInfo() { return info; }

    public void setInfo(BasicInfoEntity info) { this.info = info; }
}
