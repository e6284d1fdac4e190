/*
 * Abstract album whose only contract is exposing its list of images.
 */
package io.valrato.reddit.media;

import java.util.List;

public abstract class Album {

    public abstract List<? extends Image> getImages();

}
