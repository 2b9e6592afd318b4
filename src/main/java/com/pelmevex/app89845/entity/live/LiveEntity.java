package com.pelmevex.app89845.entity.live;

/**
 * A live as the server tells it: on start, the live and its streamer (data); on close, the gifts it got and
 * which of the streamer's lives it was.
 */
public class LiveEntity {

    private DataBean data;
    private String gift_num;
    private Integer live_num;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public Integer getLive_num() {
        return live_num;
    }

    public void setLive_num(Integer live_num) {
        this.live_num = live_num;
    }

    public static class DataBean {
        private int live_id;
        private String hot;
        private String look;
        private userBean user;

        public int getLive_id() {
            return live_id;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getLook() {
            return look;
        }

        public void setLook(String look) {
            this.look = look;
        }

        public userBean getUser() {
            return user;
        }

        public void setUser(userBean user) {
            this.user = user;
        }
    }
}
