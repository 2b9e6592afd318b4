/*
 * Holds a response made of a ret code and a Data object. Data wraps a data string and a Params
 * block of thread fields: tid, fid, title, share texts and several int flags. Nothing is computed
 * here; callers check ret and then walk getData().getParams(), and each level is null if it was
 * never set. Params keeps the underscores of its field names, so its accessors are named
 * getAllow_edit_url, getIs_can_del and so on.
 */
package com.pelmevex.app89845.entity.forum;

public class PostStringEntity {

    private Data data;
    /**
     * Primitive, so a response that never sets ret reads 0, and an absent code can't be told apart
     * from an explicit 0.
     */
    private int ret;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class Data {

        /**
         * Has the same name as the outer field, so getData().getData() returns this String rather
         * than a further Data object.
         */
        private String data;
        private Data.Params params;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public Data.Params getParams() {
            return params;
        }

        public void setParams(Data.Params params) {
            this.params = params;
        }

        public static class Params {

            private String allow_edit_url;
            private String direct;
            /**
             * fid is an int here while tid below is a String, and ResultForumPlateEntity keeps tid
             * as an int. Matching a thread across those classes therefore needs Integer.parseInt
             * or String.valueOf on one side.
             */
            private int fid;
            /**
             * is_can_del, is_delete, isfavor, isping, package_id, package_status and touid are all
             * ints that read 0 when unset, so a missing value looks the same as 0.
             */
            private int is_can_del;
            private int is_delete;
            private int isfavor;
            private int isping;
            private int package_id;
            private int package_status;
            /**
             * replies is a String rather than a number, so it has to be parsed before any numeric
             * use.
             */
            private String replies;
            private String sharecontent;
            private String shareimg;
            private String sharelink;
            private String threadTitle;
            private String tid;
            private int touid;

            public String getAllow_edit_url() {
                return allow_edit_url;
            }

            public void setAllow_edit_url(String allow_edit_url) {
                this.allow_edit_url = allow_edit_url;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public int getIs_can_del() {
                return is_can_del;
            }

            public void setIs_can_del(int is_can_del) {
                this.is_can_del = is_can_del;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public int getIsfavor() {
                return isfavor;
            }

            public void setIsfavor(int isfavor) {
                this.isfavor = isfavor;
            }

            public int getIsping() {
                return isping;
            }

            public void setIsping(int isping) {
                this.isping = isping;
            }

            public int getPackage_id() {
                return package_id;
            }

            public void setPackage_id(int package_id) {
                this.package_id = package_id;
            }

            public int getPackage_status() {
                return package_status;
            }

            public void setPackage_status(int package_status) {
                this.package_status = package_status;
            }

            public String getReplies() {
                return replies;
            }

            public void setReplies(String replies) {
                this.replies = replies;
            }

            public String getSharecontent() {
                return sharecontent;
            }

            public void setSharecontent(String sharecontent) {
                this.sharecontent = sharecontent;
            }

            public String getShareimg() {
                return shareimg;
            }

            public void setShareimg(String shareimg) {
                this.shareimg = shareimg;
            }

            public String getSharelink() {
                return sharelink;
            }

            public void setSharelink(String sharelink) {
                this.sharelink = sharelink;
            }

            public String getThreadTitle() {
                return threadTitle;
            }

            public void setThreadTitle(String threadTitle) {
                this.threadTitle = threadTitle;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public int getTouid() {
                return touid;
            }

            public void setTouid(int touid) {
                this.touid = touid;
            }
        }
    }
}
