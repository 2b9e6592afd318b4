/*
 * Stores a draft of text and images as an ActiveAndroid row in the AddImgTextEntity table, where
 * each @Column field maps to a column of the same name. The image list has no @Column annotation,
 * so saving the row writes only the text, mention, id and position fields, not the images.
 * addImage appends ForumQiNiuKeyEntity items to that in-memory list.
 */
package com.pelmevex.app89845.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import java.util.ArrayList;
import java.util.List;

@Table(name = "AddImgTextEntity")
public class AddImgTextEntity extends Model {

    @Column(name = "atContent")
    private String atContent;
    @Column(name = "atUids")
    private String atUids;
    @Column(name = "atUidsInt")
    private String atUidsInt;
    /**
     * draftId and failId are boxed Longs, so they stay null when unset instead of defaulting to
     * zero.
     */
    @Column(name = "draftId")
    private Long draftId;
    @Column(name = "failId")
    private Long failId;
    @Column(name = "hintName")
    private String hintName;
    private List<ForumQiNiuKeyEntity> imagePath = new ArrayList<>();
    @Column(name = "inputContent")
    private String inputContent;
    @Column(name = "position")
    private int position;
    @Column(name = "uid")
    private String uid;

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

    public String getAtUidsInt() {
        return atUidsInt;
    }

    public void setAtUidsInt(String atUidsInt) {
        this.atUidsInt = atUidsInt;
    }

    public Long getDraftId() {
        return draftId;
    }

    public void setDraftId(Long draftId) {
        this.draftId = draftId;
    }

    public Long getFailId() {
        return failId;
    }

    public void setFailId(Long failId) {
        this.failId = failId;
    }

    public String getHintName() {
        return hintName;
    }

    public void setHintName(String hintName) {
        this.hintName = hintName;
    }

    public List<ForumQiNiuKeyEntity> getImagePath() {
        return imagePath;
    }

    /**
     * Stores the given reference as is, so passing null leaves imagePath null until addImage
     * creates a new list.
     */
    public void setImagePath(List<ForumQiNiuKeyEntity> imagePath) {
        this.imagePath = imagePath;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void addImage(ForumQiNiuKeyEntity image) {
        // Recreates the list when setImagePath was given null, so adding an image does not throw
        // on a cleared list.
        if (imagePath == null) {
            imagePath = new ArrayList<>();
        }
        imagePath.add(image);
    }
}
