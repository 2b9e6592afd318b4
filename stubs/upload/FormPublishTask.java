// Stand-in for the maker's upload.FormPublishTask: the background publishing of a new-style forum post.
package upload;

import com.qianfanyun.base.entity.forum.newforum.PublishForumPageData;

public class FormPublishTask extends PublishTask {
    public PublishForumPageData pageData;
}
