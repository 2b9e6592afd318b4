/*
 * Carries an album response: an integer ret and a list of DataEntity items, each holding a list of
 * AttachesEntity.
 */
package com.pelmevex.app89845.entity.pai;

import com.pelmevex.app89845.entity.AttachesEntity;
import java.util.List;

public class UserAlbumEntity {

    private List<DataEntity> data;
    private int ret;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Serializable so an item can be written whole; writing succeeds only if its attaches list and
     * each AttachesEntity in it are serializable too.
     */
    public static class DataEntity implements java.io.Serializable {

        private List<AttachesEntity> attaches;

        public List<AttachesEntity> getAttaches() {
            return attaches;
        }

        public void setAttaches(List<AttachesEntity> attaches) {
            this.attaches = attaches;
        }
    }
}
