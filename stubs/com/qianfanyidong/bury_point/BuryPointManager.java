// Stand-in for com.qianfanyidong.bury_point.BuryPointManager: the maker's click analytics; reports nothing.
package com.qianfanyidong.bury_point;

public class BuryPointManager {
    private static final BuryPointManager instance = new BuryPointManager();

    public static BuryPointManager getInstance() { return instance; }

    public void toutiaoClick(int id, String messageId) {
    }
}
