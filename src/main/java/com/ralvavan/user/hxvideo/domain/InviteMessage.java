/*
 * Holds one invitation or application message: its sender, group details, reason, time, an int
 * type and a status. All fields are plain values set and read through accessors, with no checks or
 * defaults beyond Java's.
 */
package com.ralvavan.user.hxvideo.domain;

/**
 * 消息实体类
 */
public class InviteMessage {
    /**
     * Set through setType only; the class has no getter for it.
     */
    private int type;
    private long time;
    private String groupId;
    private String from;
    private String reason;
    private String groupName;
    private String groupInviter;
    /**
     * Status of the message, drawn from the nested enum; null until setStatus is called.
     */
    private InviteMesageStatus status;

    public void setType(int type) {
        this.type = type;
    }
    
    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public long getTime() {
        return time;
    }
    
    public void setTime(long time) {
        this.time = time;
    }
    
    public InviteMesageStatus getStatus() {
        return status;
    }
    
    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }
    
    public String getFrom() {
        return from;
    }
    
    public void setFrom(String from) {
        this.from = from;
    }
    
    public String getGroupId() {
        return groupId;
    }
    
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    
    public String getReason() {
        return reason;
    }
    
    public void setReason(String reason) {
        this.reason = reason;
    }
    
    public String getGroupName() {
        return groupName;
    }
    
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    
    /**
     * Status values for messages between users (invited, refused, agreed, applied) and for group
     * invitations (sent, accepted, declined).
     */
    public enum InviteMesageStatus{
        /**
         * 消息状态种类
         *
         */
        BEINVITEED, BEREFUSED, BEAGREED, BEAPPLYED, AGREED, REFUSED, GROUPINVITATION, GROUPINVITATION_ACCEPTED, GROUPINVITATION_DECLINED
    }
    
}
