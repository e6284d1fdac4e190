/*
 * Declares a realmGet$ and realmSet$ pair for each stored setting of a subreddit's removal
 * configuration. These cover the subreddit name, the header and footer texts, a RealmList of
 * RemovalReason objects, a revision date, a remove type and a set of boolean flags.
 */
package io.realm;

/**
 * The accessor interface Realm's annotation processor generates for SubredditConfig, written by
 * hand with the members the committed SubredditConfigRealmProxy implements and calls.
 */
public interface SubredditConfigRealmProxyInterface {
    public String realmGet$subreddit();
    public void realmSet$subreddit(String value);
    public String realmGet$header();
    public void realmSet$header(String value);
    public String realmGet$footer();
    public void realmSet$footer(String value);
    /**
     * The reasons are handed over as a RealmList of RemovalReason, the model whose companion class
     * above refuses row operations.
     */
    public RealmList<io.valrato.reddit.toolbox.RemovalReason> realmGet$reasons();
    public void realmSet$reasons(RealmList<io.valrato.reddit.toolbox.RemovalReason> value);
    /**
     * A boxed Long rather than long, so the getter can return null when no revision date is held.
     */
    public Long realmGet$toolboxConfigRevisionDate();
    public void realmSet$toolboxConfigRevisionDate(Long value);
    public int realmGet$toolboxRemoveType();
    public void realmSet$toolboxRemoveType(int value);
    /**
     * useHeader and useFooter have setters apart from header and footer, so a stored text and
     * whether it is used are changed separately.
     */
    public boolean realmGet$useHeader();
    public void realmSet$useHeader(boolean value);
    public boolean realmGet$useFooter();
    public void realmSet$useFooter(boolean value);
    public boolean realmGet$messageAsSub();
    public void realmSet$messageAsSub(boolean value);
    public boolean realmGet$stickyComment();
    public void realmSet$stickyComment(boolean value);
    public boolean realmGet$spam();
    public void realmSet$spam(boolean value);
    public boolean realmGet$toolbox();
    public void realmSet$toolbox(boolean value);
    public boolean realmGet$removeFlair();
    public void realmSet$removeFlair(boolean value);
    public boolean realmGet$none();
    public void realmSet$none(boolean value);
    public boolean realmGet$flair();
    public void realmSet$flair(boolean value);
}
