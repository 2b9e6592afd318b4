package com.pelmevex.app89845.newforum.utils;

import com.qianfanyun.base.entity.forum.newforum.PublishInitConfig;

/**
 * Holds the publish settings of the board being written to (publish-init-config), which the
 * editor's modules and sub-screens read: the edit page, the emoji prefix and the visibility ranges.
 */
public class ForumPublishDataManager {

    private static final ForumPublishDataManager instance = new ForumPublishDataManager();

    public PublishInitConfig publishInitConfig;

    public static ForumPublishDataManager getInstance() {
        return instance;
    }
}
