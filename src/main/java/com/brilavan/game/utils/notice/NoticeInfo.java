/*
 * Mutable record of one login notice as Notice parses it: its id, title and text, its sort index,
 * the pop rule given by popType with the count popTimes, and what the confirm button does, given
 * by actionType.
 */
package com.brilavan.game.utils.notice;

public class NoticeInfo {
    public String noticeId;
    public String content;
    public String title;
    /**
     * Higher values are offered first by Notice; values may repeat across notices.
     */
    public int index;
    public int popType;// (int 1001：默认，首次弹出;1002: 每日一次;1003:多次;)
    /**
     * Stays 0 unless the parsed popType is 1003.
     */
    public int popTimes;
    /**
     * Any value other than 1 or 2 leaves the button text from the layout and only closes the
     * dialog.
     */
    public int actionType;//int 1：退出游戏 2:关闭公告

    public NoticeInfo() {
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getPopType() {
        return popType;
    }

    public int getActionType() {
        return actionType;
    }

    public int getIndex() {
        return index;
    }

    public int getPopTimes() {
        return popTimes;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPopType(int popType) {
        this.popType = popType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setPopTimes(int popTimes) {
        this.popTimes = popTimes;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
