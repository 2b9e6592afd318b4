/*
 * Holds one list-row record: title and desc with their tag texts and colours, a time text and
 * colour, id and advert_id, a direct string, and need_login, camera_icon, play_button and redpkg
 * ints. It also holds a video_time string, a publishState string and a list of
 * InfoFlowEntity.AttacheEntity attachments. It reuses the attachment type from the home package,
 * so each attachment's width and height are ints. Every member is a plain getter/setter pair with
 * no derived value.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import com.pelmevex.app89845.entity.home.InfoFlowEntity;
import java.util.List;

public class InfoFlowListEntity {

    /**
     * advert_id and id are separate ints with no relation enforced, and both read 0 until set.
     */
    private int advert_id;
    /**
     * attach_num is not computed from attaches. After setAttaches with 3 entries, getAttach_num
     * still returns whatever was last set, 0 by default, so the caller has to keep the two in
     * step.
     */
    private int attach_num;
    private List<InfoFlowEntity.AttacheEntity> attaches;
    private int camera_icon;
    private String desc;
    private String desc_tag_color;
    private String desc_tag_text;
    private String direct;
    private int id;
    private int need_login;
    private int play_button;
    private String publishState;
    private int redpkg;
    /**
     * Each colour field is a String paired with a text field, and nothing checks its format.
     */
    private String time_color;
    private String time_text;
    private String title;
    private String title_tag_color;
    private String title_tag_text;
    /**
     * video_time is a String, so it is returned exactly as stored, with no parsing or formatting.
     */
    private String video_time;

    public int getAdvert_id() {
        return advert_id;
    }

    public void setAdvert_id(int advert_id) {
        this.advert_id = advert_id;
    }

    public int getAttach_num() {
        return attach_num;
    }

    public void setAttach_num(int attach_num) {
        this.attach_num = attach_num;
    }

    public List<InfoFlowEntity.AttacheEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<InfoFlowEntity.AttacheEntity> attaches) {
        this.attaches = attaches;
    }

    public int getCamera_icon() {
        return camera_icon;
    }

    public void setCamera_icon(int camera_icon) {
        this.camera_icon = camera_icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc_tag_color() {
        return desc_tag_color;
    }

    public void setDesc_tag_color(String desc_tag_color) {
        this.desc_tag_color = desc_tag_color;
    }

    public String getDesc_tag_text() {
        return desc_tag_text;
    }

    public void setDesc_tag_text(String desc_tag_text) {
        this.desc_tag_text = desc_tag_text;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    public int getPlay_button() {
        return play_button;
    }

    public void setPlay_button(int play_button) {
        this.play_button = play_button;
    }

    public String getPublishState() {
        return publishState;
    }

    public void setPublishState(String publishState) {
        this.publishState = publishState;
    }

    public int getRedpkg() {
        return redpkg;
    }

    public void setRedpkg(int redpkg) {
        this.redpkg = redpkg;
    }

    public String getTime_color() {
        return time_color;
    }

    public void setTime_color(String time_color) {
        this.time_color = time_color;
    }

    public String getTime_text() {
        return time_text;
    }

    public void setTime_text(String time_text) {
        this.time_text = time_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_tag_color() {
        return title_tag_color;
    }

    public void setTitle_tag_color(String title_tag_color) {
        this.title_tag_color = title_tag_color;
    }

    public String getTitle_tag_text() {
        return title_tag_text;
    }

    public void setTitle_tag_text(String title_tag_text) {
        this.title_tag_text = title_tag_text;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }
}
