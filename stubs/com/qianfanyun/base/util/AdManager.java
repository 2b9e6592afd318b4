// Stand-in for com.qianfanyun.base.util.AdManager: the maker's cloud-ad service, an ad service that is not rebuilt: it has no ads to give (loadEmpty) and records nothing.
package com.qianfanyun.base.util;

import com.qianfanyun.base.entity.QfAdEntity;
import com.qianfanyun.base.entity.cloudad.AdContentEntity;
import com.qianfanyun.base.entity.cloudad.SmartCloudAdEntity;

public class AdManager {

    public static final AdManager instance = new AdManager();

    public interface AdManagerCallback {
        void update(AdContentEntity data);

        void loadFail();

        void loadEmpty();
    }

    public void loadAdContent(int positionType, int count, AdManagerCallback callback) {
        callback.loadEmpty();
    }

    /** An ad entity made from the slot and its content (none here: the slot stays empty). */
    public QfAdEntity mergeAdContent(SmartCloudAdEntity slot, AdContentEntity content) {
        return content == null ? null : new QfAdEntity();
    }

    public void reportClick(int adId, String adType, int action) { }
}
