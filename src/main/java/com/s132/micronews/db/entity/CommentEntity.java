/*
 * Holds one comment row as a plain bean: constructors fill the fields, and getters and setters
 * read and write them one by one with no checks. Unlike the two news entities, it keeps no DAO
 * session, so it has no relation loading and no delete, update or refresh of its own.
 */
package com.s132.micronews.db.entity;

public class CommentEntity {

    private Long Id;
    private java.util.Date AddTime;
    private Integer NewsId;
    private Integer UserId;
    private String NickName;
    private String HeadImage;
    private String Comment;
    private Integer AttitudesCount;
    /**
     * Every field is a boxed type, so any of them may be null when the bean comes from the
     * no-argument or id-only constructor.
     */
    private Boolean isSupport;

    public CommentEntity() {
    }

    /**
     * Sets only the key; every other field stays null until a setter or the full constructor fills
     * it.
     */
    public CommentEntity(Long Id) {
        this.Id = Id;
    }

    /**
     * Takes every column in field order; callers must keep that order, since several neighbours
     * share a type, such as the two Integer ids.
     */
    public CommentEntity(Long Id, java.util.Date AddTime, Integer NewsId, Integer UserId, String NickName, String HeadImage, String Comment, Integer AttitudesCount, Boolean isSupport) {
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

    public java.util.Date getAddTime() {
        return AddTime;
    }

    public void setAddTime(java.util.Date AddTime) {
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
