/*
 * Reports a published Pai. The constructor fixes its id and the share url, share image and direct
 * values, while the republish index and the video and cover urls are set afterwards. getPaiId and
 * getSid both return paiId.
 */
package com.pelmevex.app89845.model.upload;

public class UploadPaiSuccessEvent
{
    private int paiId;
    private String shareUrl;
    private String shareImg;
    private String direct;
    /**
     * Stays 0 until setPaiPublishAgainIndex is called.
     */
    private int paiPublishAgainIndex;
    private String videoUrl;
    private String coverUrl;

    public UploadPaiSuccessEvent(int paiId, String shareUrl, String shareImg, String direct)
    {
        this.paiId = paiId;
        this.shareUrl = shareUrl;
        this.shareImg = shareImg;
        this.direct = direct;
    }

    public int getPaiId()
    {
        return paiId;
    }

    public int getSid()
    {
        return paiId;
    }

    public void setPaiPublishAgainIndex(int paiPublishAgainIndex)
    {
        this.paiPublishAgainIndex = paiPublishAgainIndex;
    }

    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }

    public void setCoverUrl(String coverUrl)
    {
        this.coverUrl = coverUrl;
    }
}
