/*
 * Describes one gift as a flat bean of text and int fields with plain getter and setter pairs;
 * nothing is checked or converted on the way in or out.
 */
package com.pelmevex.app89845.entity.gift;

public class GiftDialogEntity {

    /**
     * cash and gold are Strings, so comparing or adding these values needs parsing first, and an
     * unset one is null, not zero.
     */
    private String cash;
    private String cover;
    /**
     * gid, hot and type are ints that read 0 until set, so an explicit 0 and an absent value look
     * the same.
     */
    private int gid;
    private String gold;
    private int hot;
    private String name;
    private int type;

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
