/*
 * Mutable profile record built with the default constructor and setters: two ints, two strings and
 * three entity objects for audio, photo and basic info. Every field keeps its Java default, 0 or
 * null, until a setter runs, so a reader has to allow for entities that were never set.
 */
package com.pelmevex.app89845.event.bus;

import com.pelmevex.app89845.entity.my.AudioInfoEntity;
import com.pelmevex.app89845.entity.my.BasicInfoEntity;
import com.pelmevex.app89845.entity.my.PhotoInfoEntity;

/**
 * A profile edit: userId is the field code, nickname the display text, age the option index, signature a file path.
 */
public class ProfileDetail
{
    /**
     * Starts at 0; a reader cannot tell an unset value from an explicit 0.
     */
    private int userId;
    private String nickname;
    private int age;
    private String signature;
    /**
     * The three entity fields are independent; any of them may be null while others are set.
     */
    private AudioInfoEntity audioInfo;
    private PhotoInfoEntity photoInfo;
    private BasicInfoEntity basicInfo;

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        this.age = age;
    }

    public String getSignature()
    {
        return signature;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public AudioInfoEntity getAudioInfo()
    {
        return audioInfo;
    }

    public void setAudioInfo(AudioInfoEntity audioInfo)
    {
        this.audioInfo = audioInfo;
    }

    public PhotoInfoEntity getPhotoInfo()
    {
        return photoInfo;
    }

    public void setPhotoInfo(PhotoInfoEntity photoInfo)
    {
        this.photoInfo = photoInfo;
    }

    public BasicInfoEntity getBasicInfo()
    {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfoEntity basicInfo)
    {
        this.basicInfo = basicInfo;
    }
}
