/*
 * Holds an int ret and a DataEntity with two topic lists, one for created topics and one for
 * followed topics. Both entry types extend PaiMyTopicActivity_AdapterEntity and add no members, so
 * they carry identical fields and differ only by type.
 */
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

        private List<DataEntity.MyCreatedTopicsEntity> my_created_topics;
        private List<DataEntity.MyFollowedTopicsEntity> my_followed_topics;

        public List<DataEntity.MyCreatedTopicsEntity> getMy_created_topics() {
            return my_created_topics;
        }

        public void setMy_created_topics(List<DataEntity.MyCreatedTopicsEntity> my_created_topics) {
            this.my_created_topics = my_created_topics;
        }

        public List<DataEntity.MyFollowedTopicsEntity> getMy_followed_topics() {
            return my_followed_topics;
        }

        public void setMy_followed_topics(List<DataEntity.MyFollowedTopicsEntity> my_followed_topics) {
            this.my_followed_topics = my_followed_topics;
        }

        /**
         * Adds nothing to the base class. Because it is a separate type, a list of it cannot be
         * assigned to the followed list, yet each element can still be passed wherever the base
         * type is expected.
         */
        public static class MyCreatedTopicsEntity extends PaiMyTopicActivity_AdapterEntity {
        }

        public static class MyFollowedTopicsEntity extends PaiMyTopicActivity_AdapterEntity {
        }
    }
}
