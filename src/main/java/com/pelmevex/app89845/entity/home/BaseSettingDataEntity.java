/*
 * Holds base settings as a flat bean: admin_icon, admin_uid and admin_username, default_fid and
 * default_fname, national defaults, URLs for gold, mall and search, int switches open_buy_gold,
 * open_national, open_pay and open_phone_reg, and a float pair for package chat. No field is
 * checked or tied to another; each is stored and returned exactly as set.
 */
package com.pelmevex.app89845.entity.home;

public class BaseSettingDataEntity {

    private String admin_icon;
    /**
     * admin_uid is an int while default_fid is a String, so comparing ids across the two needs one
     * of them converted first.
     */
    private int admin_uid;
    private String admin_username;
    private String default_fid;
    private String default_fname;
    private String default_national_country;
    /**
     * default_national_country and default_national_prefix are separate Strings; nothing here
     * keeps them matching, so they change only as each setter is called.
     */
    private String default_national_prefix;
    private String gold_url;
    private String mall_url;
    /**
     * The open_* switches are ints that read 0 when never set, so an unset switch looks the same
     * as an explicit 0.
     */
    private int open_buy_gold;
    private int open_national;
    private int open_pay;
    private int open_phone_reg;
    /**
     * package_chat_max and package_chat_min are independent floats; no code here enforces min <=
     * max, so a caller treating them as a range gets whatever pair was set.
     */
    private float package_chat_max;
    private float package_chat_min;
    /**
     * BaseSettingEntity.DataEntity also has a getSearch_url, read from its own map, so the two
     * classes hold separate search_url values.
     */
    private String search_url;

    public String getAdmin_icon() {
        return admin_icon;
    }

    public void setAdmin_icon(String admin_icon) {
        this.admin_icon = admin_icon;
    }

    public int getAdmin_uid() {
        return admin_uid;
    }

    public void setAdmin_uid(int admin_uid) {
        this.admin_uid = admin_uid;
    }

    public String getAdmin_username() {
        return admin_username;
    }

    public void setAdmin_username(String admin_username) {
        this.admin_username = admin_username;
    }

    public String getDefault_fid() {
        return default_fid;
    }

    public void setDefault_fid(String default_fid) {
        this.default_fid = default_fid;
    }

    public String getDefault_fname() {
        return default_fname;
    }

    public void setDefault_fname(String default_fname) {
        this.default_fname = default_fname;
    }

    public String getDefault_national_country() {
        return default_national_country;
    }

    public void setDefault_national_country(String default_national_country) {
        this.default_national_country = default_national_country;
    }

    public String getDefault_national_prefix() {
        return default_national_prefix;
    }

    public void setDefault_national_prefix(String default_national_prefix) {
        this.default_national_prefix = default_national_prefix;
    }

    public String getGold_url() {
        return gold_url;
    }

    public void setGold_url(String gold_url) {
        this.gold_url = gold_url;
    }

    public String getMall_url() {
        return mall_url;
    }

    public void setMall_url(String mall_url) {
        this.mall_url = mall_url;
    }

    public int getOpen_buy_gold() {
        return open_buy_gold;
    }

    public void setOpen_buy_gold(int open_buy_gold) {
        this.open_buy_gold = open_buy_gold;
    }

    public int getOpen_national() {
        return open_national;
    }

    public void setOpen_national(int open_national) {
        this.open_national = open_national;
    }

    public int getOpen_pay() {
        return open_pay;
    }

    public void setOpen_pay(int open_pay) {
        this.open_pay = open_pay;
    }

    public int getOpen_phone_reg() {
        return open_phone_reg;
    }

    public void setOpen_phone_reg(int open_phone_reg) {
        this.open_phone_reg = open_phone_reg;
    }

    public float getPackage_chat_max() {
        return package_chat_max;
    }

    public void setPackage_chat_max(float package_chat_max) {
        this.package_chat_max = package_chat_max;
    }

    public float getPackage_chat_min() {
        return package_chat_min;
    }

    public void setPackage_chat_min(float package_chat_min) {
        this.package_chat_min = package_chat_min;
    }

    public String getSearch_url() {
        return search_url;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }
}
