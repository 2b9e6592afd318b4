/*
 * Holds a full forum tree: ret, then a DataEntity with a list of ForumsEntity groups, each owning
 * a list of SubforumEntity entries. Callers walk getData().getForums() and then getSubforum() on
 * each group. Any of these lists is null when not set, so a walk needs a null check at every
 * level. ForumsEntity also has an isSelected flag that callers can set on the object they hold.
 */
package com.pelmevex.app89845.entity.forum;

import java.util.List;

public class ResultAllForumEntity {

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

        private List<DataEntity.ForumsEntity> forums;

        public List<DataEntity.ForumsEntity> getForums() {
            return forums;
        }

        public void setForums(List<DataEntity.ForumsEntity> forums) {
            this.forums = forums;
        }

        public static class ForumsEntity {

            /**
             * fid is a String here and in SubforumEntity but an int in
             * ResultForumHotPlatEntity.ForumHotPlatEntity, so matching a forum between them needs
             * a conversion.
             */
            private String fid;
            private String name;
            private boolean isSelected;
            private int showextra;
            private List<DataEntity.ForumsEntity.SubforumEntity> subforum;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * The boolean getter keeps the get prefix (getIsSelected), unlike
             * MultiLevelEntity.isSelect, so callers must use this exact name.
             */
            public boolean getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public int getShowextra() {
                return showextra;
            }

            public void setShowextra(int showextra) {
                this.showextra = showextra;
            }

            public List<DataEntity.ForumsEntity.SubforumEntity> getSubforum() {
                return subforum;
            }

            public void setSubforum(List<DataEntity.ForumsEntity.SubforumEntity> subforum) {
                this.subforum = subforum;
            }

            /**
             * Has every field of ResultSubForumEntity.SubForumEntity plus default_order, is_skip
             * and url, but the two are separate classes, so one can't be passed where the other is
             * expected.
             */
            public static class SubforumEntity {

                /**
                 * A String, not a number, so any ordering by it needs parsing first.
                 */
                private String default_order;
                private String favors;
                private String fid;
                /**
                 * is_skip and isfavor are ints that read 0 when unset, so absent and 0 can't be
                 * told apart.
                 */
                private int is_skip;
                private int isfavor;
                private String logo;
                private String name;
                private String url;

                public String getDefault_order() {
                    return default_order;
                }

                public void setDefault_order(String default_order) {
                    this.default_order = default_order;
                }

                public String getFavors() {
                    return favors;
                }

                public void setFavors(String favors) {
                    this.favors = favors;
                }

                public String getFid() {
                    return fid;
                }

                public void setFid(String fid) {
                    this.fid = fid;
                }

                public int getIs_skip() {
                    return is_skip;
                }

                public void setIs_skip(int is_skip) {
                    this.is_skip = is_skip;
                }

                public int getIsfavor() {
                    return isfavor;
                }

                public void setIsfavor(int isfavor) {
                    this.isfavor = isfavor;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
