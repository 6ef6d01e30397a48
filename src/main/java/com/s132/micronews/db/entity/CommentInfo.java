/*
 * Plain mutable record for one comment: its id, time added, news and user ids, the commenter's
 * nickname and head image, the text, an attitudes count and a support flag. Unlike NewsInfo it
 * holds no DAO session, so it has no lazy relations or save methods. Callers fill it through a
 * constructor or setters and read it back through getters.
 */
package com.s132.micronews.db.entity;

import java.util.Date;

public class CommentInfo {
    private Long Id;
    private Date AddTime;
    private Integer NewsId;
    private Integer UserId;
    private String NickName;
    private String HeadImage;
    private String Comment;
    private Integer AttitudesCount;
    /**
     * Boxed like every field here, so it is null when unset. Its accessors are getIsSupport and
     * setIsSupport, and unboxing a null result into a boolean throws.
     */
    private Boolean isSupport;

    public CommentInfo() {
    }

    /**
     * Sets only Id and leaves every other field null.
     */
    public CommentInfo(Long Id) {
        this.Id = Id;
    }

    public CommentInfo(Long Id, Date AddTime, Integer NewsId, Integer UserId, String NickName, String HeadImage, String Comment, Integer AttitudesCount, Boolean isSupport) {
        this.Id = Id;
        this.AddTime = AddTime;
        this.NewsId = NewsId;
        this.UserId = UserId;
        this.NickName = NickName;
        this.HeadImage = HeadImage;
        this.Comment = Comment;
        this.AttitudesCount = AttitudesCount;
        this.isSupport = isSupport;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Date getAddTime() {
        return AddTime;
    }

    public void setAddTime(Date AddTime) {
        this.AddTime = AddTime;
    }

    public Integer getNewsId() {
        return NewsId;
    }

    public void setNewsId(Integer NewsId) {
        this.NewsId = NewsId;
    }

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer UserId) {
        this.UserId = UserId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String HeadImage) {
        this.HeadImage = HeadImage;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public Integer getAttitudesCount() {
        return AttitudesCount;
    }

    public void setAttitudesCount(Integer AttitudesCount) {
        this.AttitudesCount = AttitudesCount;
    }

    public Boolean getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(Boolean isSupport) {
        this.isSupport = isSupport;
    }

}
