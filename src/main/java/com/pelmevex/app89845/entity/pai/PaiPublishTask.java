/*
 * Extends PublishTask with one public uploadData field holding the page data.
 */
package com.pelmevex.app89845.entity.pai;

import com.qianfanyun.base.entity.pai.PaiPublishPageData;
import upload.PublishTask;

public class PaiPublishTask extends PublishTask {

    public PaiPublishPageData uploadData;
}
