/*
 * Extends PublishTask with one public field that holds an OldPublishForumPageData.
 */
package com.pelmevex.app89845.entity.forum;

import com.pelmevex.app89845.newforum.entity.OldPublishForumPageData;
import upload.PublishTask;

public class OldPublishForumTask extends PublishTask {

    public OldPublishForumPageData pageData;
}
