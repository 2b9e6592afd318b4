/*
 * Groups the outcomes of several log uploads, each an UploadLogEntity, and is built through one of
 * two constructors.
 */
package com.pelmevex.app89845.entity;

public class UploadLogGroup {
    /**
     * The fields are package-private, so classes in this package can read or replace them directly
     * without the accessors.
     */
    UploadLogEntity erorLog;//错误日志
    UploadLogEntity loginLog;//登录日志
    UploadLogEntity httpLog;//网络日志
    UploadLogEntity zipLog;//日志压缩包


    public UploadLogGroup(UploadLogEntity erorLog, UploadLogEntity loginLog, UploadLogEntity httpLog, UploadLogEntity zipLog) {
        this.erorLog = erorLog;
        this.loginLog = loginLog;
        this.httpLog = httpLog;
        this.zipLog = zipLog;
    }

    public UploadLogEntity getErorLog() {
        return erorLog;
    }

    public UploadLogEntity getHttpLog() {
        return httpLog;
    }

    public UploadLogEntity getLoginLog() {
        return loginLog;
    }

    public void setErorLog(UploadLogEntity erorLog) {
        this.erorLog = erorLog;
    }

    public void setHttpLog(UploadLogEntity httpLog) {
        this.httpLog = httpLog;
    }

    public void setLoginLog(UploadLogEntity loginLog) {
        this.loginLog = loginLog;
    }

    /**
     * This three-argument constructor leaves zipLog null. zipLog has no getter or setter, so it
     * can only be set through the four-argument constructor or by direct field access from within
     * the package.
     */
    public UploadLogGroup(UploadLogEntity erorLog, UploadLogEntity loginLog, UploadLogEntity httpLog) {
        this.erorLog = erorLog;
        this.loginLog = loginLog;
        this.httpLog = httpLog;


    }
}
