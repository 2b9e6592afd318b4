/*
 * Result record with an integer code and text, built either empty or with both values.
 */
package com.pelmevex.app89845.entity;

public class UploadLogEntity {
    public int code;
    public String text;

    public UploadLogEntity(){
    }

    public UploadLogEntity(int code,String text){
        this.code = code;
        this.text = text;
    }
}
