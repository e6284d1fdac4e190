/*
 * Abstract image exposing title, id, description and link through overridable getters.
 */
package io.valrato.reddit.media;

public abstract class Image {

    public abstract String getImageTitle();

    public abstract String getId();

    public abstract String getDescription();

    public abstract String getLink();

}
