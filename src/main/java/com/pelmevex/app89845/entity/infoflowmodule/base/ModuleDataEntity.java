/*
 * Nests values three levels deep. The outer class pairs an int ret with a DataEntity. DataEntity
 * holds an int cursor, an ExtEntity and three lists of ModuleItemEntity named feed, head and top.
 * ExtEntity gathers forum, share and tab objects from other packages along with a Last_idEntity
 * holding two int ids. Every level is a plain holder with getters and setters, and no nested
 * object is created by default, so a reader walking from data to ext to last_id must check each
 * level for null.
 */
package com.pelmevex.app89845.entity.infoflowmodule.base;

import com.pelmevex.app89845.entity.forum.ForumPlateShareEntity;
import com.pelmevex.app89845.entity.forum.ForumTabEntity;
import com.pelmevex.app89845.entity.infoflowmodule.HomeColumnForumExt;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowForumExtEntity;
import java.util.List;

public class ModuleDataEntity {

    /**
     * Null until setData, so a call such as getData().getFeed() needs a null check on both steps.
     */
    private DataEntity data;
    /**
     * Plain int, 0 if never set, so an unset ret and a stored 0 cannot be told apart.
     */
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

        /**
         * cursor is stored exactly as given; nothing here advances it or relates it to the size of
         * feed.
         */
        private int cursor;
        private DataEntity.ExtEntity ext;
        /**
         * feed, head and top are three separate lists of the same element type; setting one leaves
         * the others untouched, and each is kept by reference, not copied.
         */
        private List<ModuleItemEntity> feed;
        private List<ModuleItemEntity> head;
        private List<ModuleItemEntity> top;

        public int getCursor() {
            return cursor;
        }

        public void setCursor(int cursor) {
            this.cursor = cursor;
        }

        public DataEntity.ExtEntity getExt() {
            return ext;
        }

        public void setExt(DataEntity.ExtEntity ext) {
            this.ext = ext;
        }

        public List<ModuleItemEntity> getFeed() {
            return feed;
        }

        public void setFeed(List<ModuleItemEntity> feed) {
            this.feed = feed;
        }

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public List<ModuleItemEntity> getTop() {
            return top;
        }

        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }

        public static class ExtEntity {

            private InfoFlowForumExtEntity forum;
            private HomeColumnForumExt forumInfo;
            /**
             * Last_idEntity is nested two levels down, so its full name from outside is
             * ModuleDataEntity.DataEntity.ExtEntity.Last_idEntity.
             */
            private DataEntity.ExtEntity.Last_idEntity last_id;
            private String reward_txt;
            private ForumPlateShareEntity share;
            private List<ForumTabEntity> tab_info;
            /**
             * tabid is an int kept apart from tab_info; nothing checks that it matches any entry
             * in that list.
             */
            private int tabid;

            public InfoFlowForumExtEntity getForum() {
                return forum;
            }

            public void setForum(InfoFlowForumExtEntity forum) {
                this.forum = forum;
            }

            public HomeColumnForumExt getForumInfo() {
                return forumInfo;
            }

            public void setForumInfo(HomeColumnForumExt forumInfo) {
                this.forumInfo = forumInfo;
            }

            public DataEntity.ExtEntity.Last_idEntity getLast_id() {
                return last_id;
            }

            public void setLast_id(DataEntity.ExtEntity.Last_idEntity last_id) {
                this.last_id = last_id;
            }

            public String getReward_txt() {
                return reward_txt;
            }

            public void setReward_txt(String reward_txt) {
                this.reward_txt = reward_txt;
            }

            public ForumPlateShareEntity getShare() {
                return share;
            }

            public void setShare(ForumPlateShareEntity share) {
                this.share = share;
            }

            public List<ForumTabEntity> getTab_info() {
                return tab_info;
            }

            public void setTab_info(List<ForumTabEntity> tab_info) {
                this.tab_info = tab_info;
            }

            public int getTabid() {
                return tabid;
            }

            public void setTabid(int tabid) {
                this.tabid = tabid;
            }

            public static class Last_idEntity {

                /**
                 * Both ids are ints that default to 0 and are set independently of each other.
                 */
                private int post_favid;
                private int side_favid;

                public int getPost_favid() {
                    return post_favid;
                }

                public void setPost_favid(int post_favid) {
                    this.post_favid = post_favid;
                }

                public int getSide_favid() {
                    return side_favid;
                }

                public void setSide_favid(int side_favid) {
                    this.side_favid = side_favid;
                }
            }
        }
    }
}
