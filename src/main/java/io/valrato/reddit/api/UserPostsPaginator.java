/*
 * Pages through one user's listings (overview, submitted, comments or gilded) as
 * PublicContribution items. The URI comes from the username and the PostType given at
 * construction, and JRAW's Paginator does the paging.
 */
package io.valrato.reddit.api;

import net.dean.jraw.EndpointImplementation;
import net.dean.jraw.Endpoints;
import net.dean.jraw.RedditClient;
import net.dean.jraw.models.Listing;
import net.dean.jraw.models.PublicContribution;
import net.dean.jraw.paginators.Paginator;

public class UserPostsPaginator extends Paginator<PublicContribution> {

    private String username;
    private PostType type;

    public UserPostsPaginator(RedditClient reddit, String username, PostType type) {
        super(reddit, PublicContribution.class);
        this.username = username;
        this.type = type;
    }

    @Override
    protected String getBaseUri() {
        // For username "exampleuser" and SUBMITTED this gives "/user/exampleuser/submitted".
        return "/user/" + username + type.getWhere();
    }

    /**
     * Only forwards to the parent, so the annotation can list the user endpoints this class
     * serves.
     */
    @EndpointImplementation({
            Endpoints.USER_USERNAME_WHERE,
            Endpoints.USER_USERNAME_OVERVIEW,
            Endpoints.USER_USERNAME_COMMENTS,
            Endpoints.USER_USERNAME_GILDED,
            Endpoints.USER_USERNAME_SUBMITTED
    })
    @Override
    public Listing<PublicContribution> next(boolean forceNetwork) {
        return super.next(forceNetwork);
    }

    public enum PostType {
        /**
         * Each constant holds the path that follows /user/<name>.
         */
        OVERVIEW("/overview"), SUBMITTED("/submitted"), COMMENTS("/comments"), GILDED("/gilded");

        private String where;

        PostType(String where) {
            this.where = where;
        }

        public String getWhere() {
            return where;
        }

    }
}
