package com.pelmevex.app89845.entity.forum;

public class ResultForumHotPlatEntity {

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

        private ForumAllPlatEntity.ForumHotPlatEntity allforum;
        private String forums;

        public ForumAllPlatEntity.ForumHotPlatEntity getAllforum() {
            return allforum;
        }

        public void setAllforum(ForumAllPlatEntity.ForumHotPlatEntity allforum) {
            this.allforum = allforum;
        }

        public String getForums() {
            return forums;
        }

        public void setForums(String forums) {
            this.forums = forums;
        }
    }

    public static class ForumAllPlatEntity {

        public static class ForumHotPlatEntity {
        }
    }
}
