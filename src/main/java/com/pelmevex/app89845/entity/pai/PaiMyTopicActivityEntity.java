package com.pelmevex.app89845.entity.pai;

import java.util.List;

public class PaiMyTopicActivityEntity {

    private DataEntity data;
    private int ret;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class DataEntity {

        private List<String> my_created_topics;
        private List<String> my_followed_topics;

        public List<String> getMy_created_topics() {
            return my_created_topics;
        }

        public void setMy_created_topics(List<String> my_created_topics) {
            this.my_created_topics = my_created_topics;
        }

        public List<String> getMy_followed_topics() {
            return my_followed_topics;
        }

        public void setMy_followed_topics(List<String> my_followed_topics) {
            this.my_followed_topics = my_followed_topics;
        }

        public static class MyCreatedTopicsEntity {
        }

        public static class MyFollowedTopicsEntity {
        }
    }
}
