// Stand-in for event.ForumFollowEvent: an event posted on the app's bus, with the fields its senders set and its receivers read.
package event;

public class ForumFollowEvent {
    public int followState;
    public int getFollowState() { return followState; }
    public void setFollowState(int followState) { this.followState = followState; }
    public boolean fromAllPlat;
    public boolean isFromAllPlat() { return fromAllPlat; }
    public void setFromAllPlat(boolean fromAllPlat) { this.fromAllPlat = fromAllPlat; }
    public int fid;
    public int getFid() { return fid; }
    public void setFid(int fid) { this.fid = fid; }
    public String name;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String logo;
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public int childPlatIndex;
    public int getChildPlatIndex() { return childPlatIndex; }
    public void setChildPlatIndex(int childPlatIndex) { this.childPlatIndex = childPlatIndex; }
}
