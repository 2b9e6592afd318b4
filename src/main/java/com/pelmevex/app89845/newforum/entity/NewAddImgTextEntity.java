/*
 * Serializable model for one text-and-image entry: typed content, @-mention text and ids, attached
 * files, a position and a hint. The mention ids are held both as an int array and as a
 * comma-joined string, and setAtUidsArray keeps the two in step.
 */
package com.pelmevex.app89845.newforum.entity;

import com.qianfanyun.base.entity.photo.FileEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewAddImgTextEntity implements Serializable {
    /**
     * A fixed value lets serialized instances still be read after compatible field changes.
     */
    private static final long serialVersionUID = 1889161524672752794L;
    private String inputContent = "";  //输入内容，可删除

    private String atContent;  //@内容，不可删除
    private String atUids;  //@内容，不可删除
    /**
     * setAtUidsArray writes both this array and atUids, while setAtUids and setAtUidsInt each
     * change only one, so the two can drift apart.
     */
    private int[] atUidsInt;  //@内容，不可删除
    private List<FileEntity> imagePath = new ArrayList<>();
    /**
     * -1 until setPosition assigns a value.
     */
    private int position = -1;
    private String hintName;


    @Override
    public String toString() {
        return "NewAddImgTextEntity{" +
                "inputContent='" + inputContent + '\'' +
                ", atContent='" + atContent + '\'' +
                ", atUids='" + atUids + '\'' +
                ", imagePath=" + imagePath +
                ", position=" + position +
                ", hintName='" + hintName + '\'' +
                ", atUidsInt=" + Arrays.toString(atUidsInt) +
                '}';
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public String getAtUids() {
        return atUids;
    }

    public void setAtUids(String atUids) {
        this.atUids = atUids;
    }

    public void setAtUidsInt(int[] atUidsInt) {
        this.atUidsInt = atUidsInt;
    }

    public int[] getAtUidsInt() {
        return atUidsInt;
    }

    /**
     * Rebuilds atUids as a comma-joined list: {12, 7, 30} gives "12,7,30", {5} gives "5", and an
     * empty array gives "".
     */
    public void setAtUidsArray(int[] atUidsInt) {
        // Clearing first makes repeated calls replace the string instead of appending to it.
        this.atUids = "";
        this.atUidsInt = atUidsInt;
        // A null array throws NullPointerException here, after atUids has already been cleared and
        // atUidsInt set to null.
        for (int i = 0; i < atUidsInt.length; i++) {
            // Every element except the last gets a trailing comma.
            if (i != atUidsInt.length - 1) {
                this.atUids = atUids + atUidsInt[i] + ",";
            } else {
                this.atUids = atUids + atUidsInt[i] + "";
            }
        }
    }


    public String getHintName() {
        return hintName;
    }

    public void setHintName(String hintName) {
        this.hintName = hintName;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    /**
     * Stores the caller's list reference, so later changes through either side show in both.
     */
    public void setImagePath(List<FileEntity> imagePath) {
        this.imagePath = imagePath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getInputContent() {
        return inputContent;
    }

    /**
     * Returns the stored list itself; callers that modify it change this entity.
     */
    public List<FileEntity> getImagePath() {
        return imagePath;
    }
}
