/*
 * Holds a forum's int fid, fname, descrip and logo strings as plain getter/setter pairs with no
 * checks or derived values; the strings read null and fid reads 0 until set.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

public class HomeColumnForumExt {

    private String descrip;
    private int fid;
    private String fname;
    private String logo;

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
