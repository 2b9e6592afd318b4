/*
 * Mutable holder of a single int progress value, set through its setter.
 */
package com.pelmevex.app89845.model.common;

public class DownloadProgress
{
    private int progress;

    public void setProgress(int progress)
    {
        this.progress = progress;
    }
}
