/*
 * Per-subreddit moderation settings kept in Realm under the subreddit name as primary key: header
 * and footer text, removal switches, the time of the toolbox wiki revision last loaded, and the
 * removal reasons. ToolboxHelper's reload fills the header, footer, reasons, toolbox flag and
 * revision time from the wiki page, and its freshness check compares the stored revision time with
 * the page's current one.
 */
package io.valrato.reddit.toolbox;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SubredditConfig extends RealmObject {

    @PrimaryKey
    private String subreddit;
    private String header, footer;

    private boolean useHeader, useFooter, none, flair, removeFlair, spam, toolbox, messageAsSub, stickyComment;

    private int toolboxRemoveType;

    /**
     * Milliseconds from Date.getTime of the loaded wiki revision; boxed, so it stays null in an
     * object made with the no-argument constructor.
     */
    private Long toolboxConfigRevisionDate;

    private RealmList<RemovalReason> reasons;

    /**
     * Realm needs a public no-argument constructor; here every flag stays false and the strings
     * and revision time stay null.
     */
    public SubredditConfig() {
        reasons = new RealmList<>();
    }

    public SubredditConfig(String subreddit) {
        reasons = new RealmList<>();

        this.subreddit = subreddit;
        // Starting at 0 makes any real wiki revision count as newer, so a new config is picked up
        // by the first freshness check.
        toolboxConfigRevisionDate = 0L;
        toolboxRemoveType = 0;
        useFooter = true;
        useHeader = true;
        stickyComment = true;
        messageAsSub = false;
        spam = true;
        // Stays false until a reload stores removal reasons from the wiki page and sets it true.
        toolbox = false;

        removeFlair = true;
        flair = true;
        this.none = true;
    }

    public boolean isFlair() {
        return flair;
    }
    public void setFlair(boolean flair) {
        this.flair = flair;
    }

    public boolean isRemoveFlair() {
        return removeFlair;
    }
    public void setRemoveFlair(boolean removeFlair) {
        this.removeFlair = removeFlair;
    }

    public boolean isNone() {
        return none;
    }
    public void setNone(boolean none) {
        this.none = none;
    }

    public boolean isToolbox() {
        return toolbox;
    }
    public void setToolbox(boolean toolbox) {
        this.toolbox = toolbox;
    }

    public boolean isSpam() {
        return spam;
    }
    public void setSpam(boolean spam) {
        this.spam = spam;
    }

    public boolean isMessageAsSub() {
        return messageAsSub;
    }
    public void setMessageAsSub(boolean messageAsSub) {
        this.messageAsSub = messageAsSub;
    }

    public boolean isStickyComment() {
        return stickyComment;
    }
    public void setStickyComment(boolean stickyComment) {
        this.stickyComment = stickyComment;
    }

    public boolean isUseHeader() {
        return useHeader;
    }
    public boolean isUseFooter() {
        return useFooter;
    }

    public void setUseHeader(boolean useHeader) {
        this.useHeader = useHeader;
    }
    public void setUseFooter(boolean useFooter) {
        this.useFooter = useFooter;
    }

    public int getToolboxRemoveType() {
        return toolboxRemoveType;
    }

    public void setToolboxRemoveType(int toolboxRemoveType) {
        this.toolboxRemoveType = toolboxRemoveType;
    }

    public RealmList<RemovalReason> getReasons() {
        return reasons;
    }

    public String getSubreddit() {
        return subreddit;
    }

    public String getHeader() {
        return header;
    }
    public String getFooter() {
        return footer;
    }

    public Long getToolboxConfigRevisionDate() {
        return toolboxConfigRevisionDate;
    }

    public void setHeader(String header) {
        this.header = header;
    }
    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setToolboxConfigRevisionDate(Long toolboxConfigRevisionDate) {
        this.toolboxConfigRevisionDate = toolboxConfigRevisionDate;
    }

    /**
     * A reload clears the list before refilling it, so a page listing no reasons makes this false.
     */
    public boolean hasRemovalReasons() {
        return reasons.size() > 0;
    }
}
