/*
 * Stand-in for reddit's (and imgur's) API servers used by the app's runs and tests: the in-memory
 * state behind RedditServer, loaded from a JSON seed, with the reads and moderator actions of the
 * API. Layout of the state: see RedditServer.
 */
package reddit.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server's data and every operation on it; callers hold its lock.
 */
class State {

    static final ObjectMapper JSON = new ObjectMapper();

    /**
     * An error reply: HTTP status and JSON body.
     */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonNode body;

        ApiError(int status, JsonNode body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }

        static ApiError of(int status, String message) {
            ObjectNode body = JSON.createObjectNode();
            body.put("message", message);
            body.put("error", status);
            return new ApiError(status, body);
        }
    }

    final ObjectNode root;

    State(InputStream seed) {
        try {
            root = (ObjectNode) JSON.readTree(seed);
        } catch (IOException e) {
            throw new IllegalArgumentException("unreadable seed", e);
        }
        load();
    }

    // ---- loading: seed arrays become maps by fullname, derived fields are filled in ----

    private void load() {
        def(root, "next_id", 1);
        def(root, "next_action", 1);
        ObjectNode auth = obj(root, "auth");
        obj(auth, "codes");
        obj(auth, "access_tokens");
        obj(auth, "refresh_tokens");
        obj(root, "albums");
        for (Iterator<Map.Entry<String, JsonNode>> it = obj(root, "users").fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            ObjectNode u = (ObjectNode) e.getValue();
            u.put("name", e.getKey());
            def(u, "link_karma", 1);
            def(u, "comment_karma", 0);
            def(u, "created_utc", 1420070400L);
        }
        for (Iterator<Map.Entry<String, JsonNode>> it = obj(root, "subreddits").fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            ObjectNode s = (ObjectNode) e.getValue();
            s.put("display_name", e.getKey());
            def(s, "title", e.getKey());
            def(s, "over18", false);
            def(s, "subscribers", 1);
            s.put("name", "t5_" + s.get("id").asText());
            arr(s, "moderators");
            arr(s, "link_flair_templates");
            arr(s, "banned");
            arr(s, "muted");
            for (Iterator<JsonNode> pages = obj(s, "wiki").elements(); pages.hasNext(); ) {
                ObjectNode page = (ObjectNode) pages.next();
                if (!page.get("content_md").isTextual())
                    page.put("content_md", page.get("content_md").toString());
            }
        }
        ObjectNode things = JSON.createObjectNode();
        JsonNode seedThings = root.path("things");
        for (JsonNode t : seedThings)
            things.set(t.get("name").asText(), t);
        root.set("things", things);
        for (JsonNode t : things)
            if (name(t).startsWith("t3_"))
                fillLink((ObjectNode) t);
        for (JsonNode t : things)
            if (name(t).startsWith("t1_"))
                fillComment((ObjectNode) t);
        for (JsonNode t : things)
            if (name(t).startsWith("t3_"))
                def((ObjectNode) t, "num_comments", count(things, name(t)));
        ObjectNode messages = JSON.createObjectNode();
        for (JsonNode m : root.path("messages"))
            messages.set(m.get("name").asText(), m);
        root.set("messages", messages);
        for (JsonNode m : messages)
            fillMessage((ObjectNode) m);
        for (JsonNode s : root.get("subreddits")) {
            ArrayNode seedLog = arr((ObjectNode) s, "modlog");
            ArrayNode log = JSON.createArrayNode();
            for (JsonNode a : seedLog)
                log.add(fillAction((ObjectNode) a, s.get("display_name").asText()));
            ((ObjectNode) s).set("modlog", log);
        }
    }

    private static int count(ObjectNode things, String linkName) {
        int n = 0;
        for (JsonNode t : things)
            if (linkName.equals(t.path("link_id").asText()))
                n++;
        return n;
    }

    private void fillLink(ObjectNode t) {
        String id = name(t).substring(3), sub = t.get("subreddit").asText();
        t.put("id", id);
        def(t, "title", "");
        def(t, "author", me());
        def(t, "subreddit_id", subredditId(sub));
        def(t, "permalink", "/r/" + sub + "/comments/" + id + "/" + slug(t.get("title").asText()) + "/");
        boolean self = !t.hasNonNull("url");
        def(t, "is_self", self);
        def(t, "url", "https://www.reddit.com" + t.get("permalink").asText());
        def(t, "domain", self ? "self." + sub : URI.create(t.get("url").asText()).getHost());
        def(t, "selftext", "");
        def(t, "selftext_html", self && !t.get("selftext").asText().isEmpty() ? html(t.get("selftext").asText(), true) : null);
        boolean image = t.has("preview");
        def(t, "post_hint", self ? "self" : image ? "image" : "link");
        def(t, "thumbnail", self ? "self" : t.path("over_18").asBoolean() ? "nsfw"
                : image ? t.at("/preview/images/0/source/url").asText() : "default");
        def(t, "over_18", false);
        def(t, "score", 1);
        def(t, "link_flair_text", null);
        def(t, "link_flair_css_class", null);
        def(t, "link_flair_template_id", null);
        def(t, "locked", false);
        fillContribution(t);
    }

    private void fillComment(ObjectNode t) {
        String id = name(t).substring(3);
        ObjectNode link = thing(t.get("link_id").asText());
        t.put("id", id);
        def(t, "author", me());
        def(t, "subreddit", link.get("subreddit").asText());
        def(t, "subreddit_id", link.get("subreddit_id"));
        def(t, "parent_id", name(link));
        def(t, "link_title", link.get("title").asText());
        def(t, "link_author", link.get("author").asText());
        def(t, "link_url", link.get("url").asText());
        def(t, "link_permalink", "https://www.reddit.com" + link.get("permalink").asText());
        def(t, "permalink", link.get("permalink").asText() + id + "/");
        def(t, "body", "");
        def(t, "body_html", html(t.get("body").asText(), false));
        def(t, "score", 1);
        def(t, "replies", "");
        fillContribution(t);
    }

    private void fillContribution(ObjectNode t) {
        def(t, "created_utc", now());
        def(t, "edited", false);
        def(t, "gilded", 0);
        arr(t, "user_reports");
        arr(t, "mod_reports");
        int reports = t.get("mod_reports").size();
        for (JsonNode r : t.get("user_reports"))
            reports += r.get(1).asInt();
        def(t, "num_reports", reports);
        def(t, "approved", false);
        def(t, "approved_by", null);
        def(t, "removed", false);
        def(t, "banned_by", null);
        def(t, "spam", false);
        def(t, "stickied", false);
        def(t, "distinguished", null);
    }

    private void fillMessage(ObjectNode m) {
        m.put("id", name(m).substring(3));
        ObjectNode first = m;
        while (first.hasNonNull("parent_id"))
            first = message(first.get("parent_id").asText());
        def(m, "parent_id", null);
        def(m, "first_message_name", first == m ? null : name(first));
        def(m, "subreddit", first.path("subreddit").isTextual() ? first.get("subreddit").asText() : null);
        def(m, "dest", first == m ? "#" + m.get("subreddit").asText() : first.get("dest").asText());
        def(m, "subject", first == m ? "" : "re: " + first.get("subject").asText());
        def(m, "author", me());
        def(m, "body", "");
        def(m, "body_html", html(m.get("body").asText(), true));
        def(m, "new", false);
        def(m, "created_utc", now());
        def(m, "was_comment", false);
        def(m, "distinguished", null);
        m.put("replies", "");
    }

    private ObjectNode fillAction(ObjectNode a, String sub) {
        a.put("id", "ModAction_" + root.get("next_action").asLong());
        root.put("next_action", root.get("next_action").asLong() + 1);
        JsonNode target = a.hasNonNull("target_fullname") ? root.get("things").get(a.get("target_fullname").asText()) : null;
        def(a, "mod", me());
        def(a, "target_fullname", null);
        def(a, "target_author", target == null ? null : target.get("author").asText());
        def(a, "target_title", target == null ? null : target.has("title") ? target.get("title").asText() : target.get("link_title").asText());
        def(a, "target_permalink", target == null ? null : target.get("permalink").asText());
        def(a, "details", null);
        def(a, "description", null);
        def(a, "created_utc", now());
        a.put("subreddit", sub);
        a.put("sr_id36", root.get("subreddits").get(sub).get("id").asText());
        return a;
    }

    // ---- helpers ----

    String me() {
        return root.get("me").asText();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String name(JsonNode n) {
        return n.path("name").asText();
    }

    static void def(ObjectNode n, String field, Object value) {
        if (!n.has(field))
            n.set(field, JSON.valueToTree(value));
    }

    static ObjectNode obj(ObjectNode n, String field) {
        if (!n.hasNonNull(field))
            n.set(field, JSON.createObjectNode());
        return (ObjectNode) n.get(field);
    }

    static ArrayNode arr(ObjectNode n, String field) {
        if (!n.hasNonNull(field))
            n.set(field, JSON.createArrayNode());
        return (ArrayNode) n.get(field);
    }

    private String subredditId(String sub) {
        JsonNode s = root.get("subreddits").get(sub);
        return s == null ? null : s.get("name").asText();
    }

    private String newId() {
        long n = root.get("next_id").asLong();
        root.put("next_id", n + 1);
        return "n" + Long.toString(n, 36);
    }

    private static String slug(String title) {
        String s = title.toLowerCase().replaceAll("[^a-z0-9]+", "_").replaceAll("^_+|_+$", "");
        return s.length() > 50 ? s.substring(0, 50) : s;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Markdown as plain paragraphs, in reddit's escaped HTML form (as reddit sends *_html fields).
     */
    static String html(String md, boolean scTags) {
        StringBuilder b = new StringBuilder("<div class=\"md\">");
        String sep = "";
        for (String p : md.trim().split("\n\\s*\n")) {
            b.append(sep).append("<p>").append(escape(p.trim())).append("</p>");
            sep = "\n\n";
        }
        b.append("\n</div>");
        // Only blank-line paragraph breaks are turned into markup. Links, emphasis, lists, quotes
        // and other Markdown stay as escaped literal text inside the paragraphs, whereas reddit
        // renders them as HTML elements.
        return escape(scTags ? "<!-- SC_OFF -->" + b + "<!-- SC_ON -->" : b.toString());
    }

    /**
     * The stored key of a map entry matching name case-insensitively, else name itself.
     */
    private static String canon(JsonNode map, String name) {
        for (Iterator<String> it = map.fieldNames(); it.hasNext(); ) {
            String key = it.next();
            if (key.equalsIgnoreCase(name))
                return key;
        }
        return name;
    }

    ObjectNode thing(String fullname) {
        JsonNode t = root.get("things").get(fullname);
        if (t == null)
            throw ApiError.of(404, "Not Found");
        return (ObjectNode) t;
    }

    ObjectNode message(String fullname) {
        JsonNode m = root.get("messages").get(fullname);
        if (m == null)
            throw ApiError.of(404, "Not Found");
        return (ObjectNode) m;
    }

    ObjectNode subreddit(String name) {
        JsonNode s = root.get("subreddits").get(canon(root.get("subreddits"), name));
        if (s == null)
            throw ApiError.of(404, "Not Found");
        return (ObjectNode) s;
    }

    ObjectNode user(String name) {
        JsonNode u = root.get("users").get(canon(root.get("users"), name));
        if (u == null)
            throw ApiError.of(404, "Not Found");
        return (ObjectNode) u;
    }

    /**
     * Subreddits the signed-in user moderates, in seed order.
     */
    Set<String> modSubs() {
        Set<String> subs = new LinkedHashSet<>();
        for (JsonNode s : root.get("subreddits"))
            for (JsonNode mod : s.get("moderators"))
                if (mod.asText().equals(me()))
                    subs.add(s.get("display_name").asText());
        return subs;
    }

    /**
     * The subreddits a /r/{sub} path names: "mod" for all moderated ones, or "a+b"; with
     * requireMod, 403 for one the user does not moderate.
     */
    Set<String> subs(String part, boolean requireMod) {
        if (part.equalsIgnoreCase("mod"))
            return modSubs();
        Set<String> subs = new LinkedHashSet<>();
        for (String s : part.split("\\+"))
            subs.add(canon(root.get("subreddits"), s));
        if (requireMod)
            for (String s : subs)
                requireMod(s);
        return subs;
    }

    void requireMod(String sub) {
        if (!modSubs().contains(canon(root.get("subreddits"), sub)))
            throw ApiError.of(403, "Forbidden");
    }

    // ---- listings ----

    /**
     * Newest first; equal times keep the later-added entry first.
     */
    static List<JsonNode> newestFirst(List<JsonNode> nodes) {
        List<JsonNode> list = new ArrayList<>(nodes);
        Collections.reverse(list);
        Collections.sort(list, new Comparator<JsonNode>() {
            @Override
            public int compare(JsonNode a, JsonNode b) {
                return Long.compare(b.get("created_utc").asLong(), a.get("created_utc").asLong());
            }
        });
        return list;
    }

    private static String kind(JsonNode data) {
        String name = name(data);
        return name.matches("t\\d_.*") ? name.substring(0, 2) : "modaction";
    }

    private static String key(JsonNode data) {
        return data.has("name") ? name(data) : data.get("id").asText();
    }

    /**
     * reddit's Listing of the given data objects, one page by limit (default 25) and after.
     */
    static ObjectNode listing(List<JsonNode> all, Map<String, String> params) {
        int limit = params.containsKey("limit") ? Math.max(1, Math.min(100, Integer.parseInt(params.get("limit")))) : 25;
        int start = 0;
        String after = params.get("after");
        if (after != null && !after.isEmpty())
            for (int i = 0; i < all.size(); i++)
                if (key(all.get(i)).equals(after))
                    start = i + 1;
        int end = Math.min(all.size(), start + limit);
        ObjectNode listing = JSON.createObjectNode();
        listing.put("kind", "Listing");
        ObjectNode data = listing.putObject("data");
        ArrayNode children = data.putArray("children");
        for (JsonNode d : all.subList(Math.min(start, end), end)) {
            ObjectNode child = children.addObject();
            child.put("kind", kind(d));
            child.set("data", d);
        }
        data.put("after", end < all.size() && end > 0 ? key(all.get(end - 1)) : null);
        // The before cursor is always null, and a before parameter in the request is never read.
        // Reddit's listings do accept before for paging backwards; here only after moves the
        // window.
        data.putNull("before");
        return listing;
    }

    /**
     * The things of a moderation queue ("modqueue", "reports", "spam", "unmoderated", "edited") or
     * of "new"/"hot" in the named subreddits, newest first.
     */
    List<JsonNode> queue(String subPart, String which) {
        if (!which.matches("modqueue|reports|spam|unmoderated|edited|new|hot"))
            throw ApiError.of(404, "Not Found");
        // The "hot" queue is filtered and ordered exactly like "new", newest first by created_utc.
        // Reddit instead ranks hot by score and age, so no hot ordering is modelled here.
        boolean publicList = which.equals("new") || which.equals("hot");
        Set<String> subs = subs(subPart, !publicList);
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode t : root.get("things")) {
            if (!subs.contains(t.get("subreddit").asText()))
                continue;
            boolean link = name(t).startsWith("t3_"), approved = t.get("approved").asBoolean(),
                    removed = t.get("removed").asBoolean();
            boolean in;
            if (publicList)
                in = link;
            else if (which.equals("modqueue"))
                in = !approved && !removed;
            else if (which.equals("reports"))
                in = t.get("num_reports").asInt() > 0 && !approved && !removed;
            else if (which.equals("spam"))
                in = removed || t.get("spam").asBoolean();
            else if (which.equals("unmoderated"))
                in = link && !approved && !removed;
            else
                in = !t.get("edited").asText().equals("false");
            if (in)
                items.add(t);
        }
        return newestFirst(items);
    }

    List<JsonNode> userPosts(String name, String where) {
        String user = user(name).get("name").asText();
        if (!where.matches("overview|submitted|comments|gilded"))
            throw ApiError.of(404, "Not Found");
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode t : root.get("things")) {
            if (!t.get("author").asText().equals(user))
                continue;
            String kind = kind(t);
            if (where.equals("overview") || where.equals("submitted") && kind.equals("t3")
                    || where.equals("comments") && kind.equals("t1") || where.equals("gilded") && t.get("gilded").asInt() > 0)
                items.add(t);
        }
        return newestFirst(items);
    }

    List<JsonNode> modlog(String subPart) {
        List<JsonNode> entries = new ArrayList<>();
        for (String sub : subs(subPart, true))
            for (JsonNode a : subreddit(sub).get("modlog"))
                entries.add(a);
        Collections.sort(entries, new Comparator<JsonNode>() {
            @Override
            public int compare(JsonNode a, JsonNode b) {
                int c = Long.compare(b.get("created_utc").asLong(), a.get("created_utc").asLong());
                return c != 0 ? c : Long.compare(seq(b), seq(a));
            }

            private long seq(JsonNode a) {
                return Long.parseLong(a.get("id").asText().substring("ModAction_".length()));
            }
        });
        return entries;
    }

    /**
     * Top-level modmail of the named subreddits, newest first, each a copy carrying all replies
     * of its thread (flattened, in time order) as a Listing under "replies".
     */
    List<JsonNode> modmail(String subPart) {
        Set<String> subs = subs(subPart, true);
        List<JsonNode> roots = new ArrayList<>();
        for (JsonNode m : root.get("messages"))
            if (m.get("parent_id").isNull() && subs.contains(m.path("subreddit").asText()))
                roots.add(m);
        List<JsonNode> result = new ArrayList<>();
        for (JsonNode r : newestFirst(roots)) {
            List<JsonNode> replies = new ArrayList<>();
            for (JsonNode m : root.get("messages"))
                if (name(r).equals(m.path("first_message_name").asText()))
                    replies.add(m);
            Collections.sort(replies, new Comparator<JsonNode>() {
                @Override
                public int compare(JsonNode a, JsonNode b) {
                    return Long.compare(a.get("created_utc").asLong(), b.get("created_utc").asLong());
                }
            });
            ObjectNode copy = r.deepCopy();
            if (!replies.isEmpty())
                copy.set("replies", listing(replies, Collections.singletonMap("limit", "100")));
            result.add(copy);
        }
        return result;
    }

    List<JsonNode> info(String ids) {
        List<JsonNode> items = new ArrayList<>();
        for (String id : ids.split(","))
            if (root.get("things").has(id.trim()))
                items.add(root.get("things").get(id.trim()));
        return items;
    }

    ObjectNode userView(String name) {
        ObjectNode u = user(name), view = JSON.createObjectNode();
        view.put("name", u.get("name").asText());
        view.put("id", u.get("id").asText());
        view.set("link_karma", u.get("link_karma"));
        view.set("comment_karma", u.get("comment_karma"));
        view.set("created_utc", u.get("created_utc"));
        view.set("created", u.get("created_utc"));
        return view;
    }

    ObjectNode subredditView(String name) {
        ObjectNode s = subreddit(name), view = JSON.createObjectNode();
        for (String f : new String[] {"display_name", "name", "id", "title", "over18", "subscribers"})
            view.set(f, s.get(f));
        view.put("display_name_prefixed", "r/" + s.get("display_name").asText());
        view.put("url", "/r/" + s.get("display_name").asText() + "/");
        view.put("user_is_moderator", modSubs().contains(s.get("display_name").asText()));
        return view;
    }

    ObjectNode wikiPage(String sub, String page) {
        JsonNode p = root.get("subreddits").path(canon(root.get("subreddits"), sub)).path("wiki").get(page);
        if (p == null) {
            ObjectNode body = JSON.createObjectNode();
            body.put("reason", "PAGE_NOT_CREATED");
            body.put("message", "Not Found");
            body.put("error", 404);
            throw new ApiError(404, body);
        }
        ObjectNode reply = JSON.createObjectNode();
        reply.put("kind", "wikipage");
        ObjectNode data = reply.putObject("data");
        data.set("content_md", p.get("content_md"));
        data.set("revision_date", p.get("revision_date"));
        ObjectNode by = data.putObject("revision_by");
        by.put("kind", "t2");
        by.putObject("data").set("name", p.get("revision_by"));
        data.put("may_revise", true);
        return reply;
    }

    ObjectNode wikiPages(String sub) {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("kind", "wikipagelisting");
        ArrayNode pages = reply.putArray("data");
        for (Iterator<String> it = subreddit(sub).path("wiki").fieldNames(); it.hasNext(); )
            pages.add(it.next());
        return reply;
    }

    ObjectNode flairSelector(String sub, String link) {
        ObjectNode t = thing(link), reply = JSON.createObjectNode();
        ObjectNode current = reply.putObject("current");
        current.set("flair_text", t.get("link_flair_text"));
        current.set("flair_css_class", t.get("link_flair_css_class"));
        current.set("flair_template_id", t.get("link_flair_template_id"));
        ArrayNode choices = reply.putArray("choices");
        for (JsonNode f : subreddit(sub).get("link_flair_templates")) {
            ObjectNode c = choices.addObject();
            c.set("flair_template_id", f.get("flair_template_id"));
            c.set("flair_text", f.get("flair_text"));
            c.set("flair_css_class", f.get("flair_css_class"));
            c.put("flair_text_editable", false);
            c.put("flair_position", "right");
        }
        return reply;
    }

    // ---- moderator actions ----

    private ObjectNode modThing(String fullname) {
        ObjectNode t = thing(fullname);
        requireMod(t.get("subreddit").asText());
        return t;
    }

    private static String linkOrComment(ObjectNode t) {
        return name(t).startsWith("t3_") ? "link" : "comment";
    }

    /**
     * Appends a moderator action by the signed-in user to the subreddit's modlog.
     */
    void log(String sub, String action, ObjectNode target, String targetAuthor, String details, String description) {
        ObjectNode a = JSON.createObjectNode();
        a.put("action", action);
        a.put("target_fullname", target == null ? null : name(target));
        if (targetAuthor != null)
            a.put("target_author", targetAuthor);
        a.put("details", details);
        a.put("description", description);
        ObjectNode s = subreddit(sub);
        ((ArrayNode) s.get("modlog")).add(fillAction(a, s.get("display_name").asText()));
    }

    void approve(String id) {
        ObjectNode t = modThing(id);
        t.put("approved", true);
        t.put("approved_by", me());
        t.put("removed", false);
        t.put("spam", false);
        t.putNull("banned_by");
        t.putArray("user_reports");
        t.putArray("mod_reports");
        t.put("num_reports", 0);
        log(t.get("subreddit").asText(), "approve" + linkOrComment(t), t, null, null, null);
    }

    void remove(String id, boolean spam) {
        ObjectNode t = modThing(id);
        t.put("removed", true);
        t.put("spam", spam);
        t.put("banned_by", me());
        t.put("approved", false);
        t.putNull("approved_by");
        log(t.get("subreddit").asText(), (spam ? "spam" : "remove") + linkOrComment(t), t, null, null, null);
    }

    void markNsfw(String id) {
        ObjectNode t = modThing(id);
        t.put("over_18", true);
        log(t.get("subreddit").asText(), "marknsfw", t, null, null, null);
    }

    void lock(String id) {
        ObjectNode t = modThing(id);
        t.put("locked", true);
        log(t.get("subreddit").asText(), "lock", t, null, null, null);
    }

    void selectFlair(String sub, String link, String templateId, String text) {
        requireMod(sub);
        ObjectNode t = modThing(link);
        for (JsonNode f : subreddit(sub).get("link_flair_templates")) {
            if (f.get("flair_template_id").asText().equals(templateId)) {
                t.put("link_flair_text", text != null && !text.isEmpty() ? text : f.get("flair_text").asText());
                t.set("link_flair_css_class", f.get("flair_css_class"));
                t.put("link_flair_template_id", templateId);
                log(t.get("subreddit").asText(), "editflair", t, null, null, null);
                return;
            }
        }
        throw ApiError.of(404, "Not Found");
    }

    ObjectNode distinguish(String id, String how, boolean sticky) {
        ObjectNode t = modThing(id);
        t.put("distinguished", how.equals("no") ? null : how.equals("yes") ? "moderator" : how);
        t.put("stickied", sticky);
        log(t.get("subreddit").asText(), "distinguish", t, null, null, null);
        if (sticky)
            log(t.get("subreddit").asText(), "sticky", t, null, null, null);
        return t;
    }

    /**
     * A new comment by the signed-in user under a post or comment (auto-approved as reddit does
     * for moderators), or a reply in a modmail thread for a t4 parent.
     */
    ObjectNode comment(String parent, String text) {
        if (parent.startsWith("t4_")) {
            ObjectNode parentMessage = message(parent);
            ObjectNode m = JSON.createObjectNode();
            m.put("name", "t4_" + newId());
            m.put("parent_id", parent);
            m.put("body", text);
            m.put("author", me());
            m.put("created_utc", now());
            ((ObjectNode) root.get("messages")).set(name(m), m);
            fillMessage(m);
            return m;
        }
        ObjectNode p = thing(parent);
        ObjectNode link = p.has("link_id") ? thing(p.get("link_id").asText()) : p;
        ObjectNode c = JSON.createObjectNode();
        c.put("name", "t1_" + newId());
        c.put("link_id", name(link));
        c.put("parent_id", parent);
        c.put("body", text);
        c.put("author", me());
        c.put("created_utc", now());
        if (modSubs().contains(link.get("subreddit").asText())) {
            c.put("approved", true);
            c.put("approved_by", me());
        }
        ((ObjectNode) root.get("things")).set(name(c), c);
        fillComment(c);
        link.put("num_comments", link.get("num_comments").asInt() + 1);
        return c;
    }

    /**
     * A new modmail thread for "/r/sub" or "#sub", else a private message to that user (a t4 with
     * a null subreddit and the user as dest).
     */
    ObjectNode compose(String to, String subject, String text) {
        ObjectNode m = JSON.createObjectNode();
        m.put("name", "t4_" + newId());
        if (to.startsWith("/r/") || to.startsWith("#")) {
            String sub = subreddit(to.substring(to.startsWith("#") ? 1 : 3)).get("display_name").asText();
            m.put("subreddit", sub);
            m.put("dest", "#" + sub);
        } else {
            m.putNull("subreddit");
            m.put("dest", to.startsWith("/u/") ? to.substring(3) : to);
        }
        m.put("subject", subject);
        m.put("body", text);
        m.put("author", me());
        m.put("created_utc", now());
        ((ObjectNode) root.get("messages")).set(name(m), m);
        fillMessage(m);
        return m;
    }

    void readMessages(String ids) {
        for (String id : ids.split(","))
            if (root.get("messages").has(id.trim()))
                ((ObjectNode) root.get("messages").get(id.trim())).put("new", false);
    }

    /**
     * /r/{sub}/api/friend for type "banned" (duration in days, absent = permanent) and "muted".
     */
    void friend(String sub, Map<String, String> p) {
        requireMod(sub);
        String type = p.get("type"), user = p.get("name");
        sub = subreddit(sub).get("display_name").asText();
        // Only the banned and muted relationship types are handled, and any other type is answered
        // with 400. Reddit's friend endpoint also accepts types such as moderator, contributor and
        // wikibanned.
        if (!"banned".equals(type) && !"muted".equals(type))
            throw ApiError.of(400, "Bad Request");
        ArrayNode list = (ArrayNode) subreddit(sub).get(type);
        for (int i = list.size() - 1; i >= 0; i--)
            if (list.get(i).get("name").asText().equalsIgnoreCase(user))
                list.remove(i);
        ObjectNode entry = list.addObject();
        entry.put("name", user);
        entry.put("date", now());
        String targetName = root.get("users").has(user) ? "t2_" + root.get("users").get(user).get("id").asText() : null;
        ObjectNode target = JSON.createObjectNode();
        target.put("name", targetName);
        if (type.equals("banned")) {
            String days = p.get("duration");
            entry.put("ban_reason", p.get("ban_reason"));
            entry.put("note", p.get("note"));
            entry.put("ban_message", p.get("ban_message"));
            entry.set("duration", days == null || days.isEmpty() ? null : JSON.valueToTree(Integer.parseInt(days)));
            log(sub, "banuser", targetName == null ? null : target, user,
                    entry.get("duration").isNull() ? "permanent" : days + " days", p.get("note"));
        } else {
            log(sub, "muteuser", targetName == null ? null : target, user, null, null);
        }
    }

    // ---- sign-in ----

    String newCode() {
        String code = UUID.randomUUID().toString().replace("-", "");
        ((ObjectNode) root.get("auth").get("codes")).put(code, me());
        return code;
    }

    /**
     * Token reply for a code or refresh-token grant; 400 invalid_grant for an unknown one.
     */
    ObjectNode grant(Map<String, String> p) {
        ObjectNode auth = (ObjectNode) root.get("auth");
        // The grant is decided only by the form fields. No client credentials are checked, unlike
        // reddit's token endpoint, which requires HTTP Basic authentication with the app's client
        // id.
        boolean code = "authorization_code".equals(p.get("grant_type"));
        String given = code ? p.get("code") : p.get("refresh_token");
        ObjectNode store = (ObjectNode) auth.get(code ? "codes" : "refresh_tokens");
        if (given == null || !store.has(given)
                || !code && !"refresh_token".equals(p.get("grant_type"))) {
            ObjectNode body = JSON.createObjectNode();
            body.put("error", "invalid_grant");
            throw new ApiError(400, body);
        }
        ObjectNode reply = JSON.createObjectNode();
        String access = UUID.randomUUID().toString().replace("-", "");
        ((ObjectNode) auth.get("access_tokens")).put(access, me());
        reply.put("access_token", access);
        reply.put("token_type", "bearer");
        // Reddit stops accepting an access token after the hour given in expires_in. Here the
        // token stays in access_tokens, and authorized keeps accepting it for the life of the
        // server, because no expiry time is recorded or checked.
        reply.put("expires_in", 3600);
        // The reply always claims every scope, whatever scope the authorize request asked for.
        // Reddit instead returns the scopes the user actually granted.
        reply.put("scope", "*");
        if (code) {
            store.remove(given);
            String refresh = UUID.randomUUID().toString().replace("-", "");
            ((ObjectNode) auth.get("refresh_tokens")).put(refresh, me());
            reply.put("refresh_token", refresh);
        }
        return reply;
    }

    /**
     * Any stored access token passes for every endpoint, since scopes are not tracked. Reddit
     * rejects a call outside the token's granted scopes.
     */
    boolean authorized(String header) {
        return header != null && header.toLowerCase().startsWith("bearer ")
                && root.get("auth").get("access_tokens").has(header.substring(7).trim());
    }

    /**
     * No Authorization header is needed, because route answers album requests before its token
     * check. Imgur's API expects a Client-ID or bearer authorization on every request.
     */
    ObjectNode album(String id) {
        JsonNode images = root.get("albums").get(id);
        if (images == null) {
            ObjectNode body = JSON.createObjectNode();
            body.putObject("data").put("error", "Unable to find an album with the id, " + id);
            body.put("success", false);
            body.put("status", 404);
            throw new ApiError(404, body);
        }
        ObjectNode reply = JSON.createObjectNode();
        reply.set("data", images);
        reply.put("success", true);
        reply.put("status", 200);
        return reply;
    }
}
