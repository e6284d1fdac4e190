/*
 * Stand-in for reddit's (and imgur's) API servers used by the app's runs and tests: a small HTTP
 * server on the JDK's com.sun.net.httpserver serving reddit's own paths, form fields and JSON
 * shapes (and imgur's GET /3/album/<id>/images) from an in-memory state loaded from a JSON seed.
 *
 * State layout (getState(), live; the seed has the same layout with "things" and "messages" as
 * arrays, and derived fields left out):
 *   me            the signed-in user's name
 *   users         name -> {name, id, link_karma, comment_karma, created_utc}
 *   subreddits    name -> {display_name, name "t5_<id>", id, title, over18, subscribers,
 *                 moderators [names], link_flair_templates [{flair_template_id, flair_text,
 *                 flair_css_class}], wiki {page -> {content_md (text), revision_date (epoch s),
 *                 revision_by (name)}}, banned [{name, ban_reason, note, ban_message,
 *                 duration (days or null = permanent), date}], muted [{name, date}],
 *                 modlog [modaction data, oldest first]}
 *   things        fullname -> data of a t3 (post) or t1 (comment), as the API returns it
 *   messages      fullname -> t4 data: modmail (subreddit set, dest "#sub") and private messages
 *                 (subreddit null, dest = the user whose inbox holds it); replies carry parent_id
 *                 and first_message_name
 *   albums        imgur album id -> [{id, title, description, link}]
 *   auth          {codes, access_tokens, refresh_tokens}: token -> user name
 *   next_id, next_action   counters for new ids
 */
package reddit.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fake reddit server: start(port) loads the default seed (classpath /reddit/seed.json, or
 * the file named by the system property reddit.seed).
 */
public class RedditServer {

    private final HttpServer http;
    private final State state;

    private RedditServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    public static RedditServer start(int port) {
        String seed = System.getProperty("reddit.seed");
        try {
            InputStream in = seed != null ? new FileInputStream(seed) : RedditServer.class.getResourceAsStream("/reddit/seed.json");
            try {
                return start(port, in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static RedditServer start(int port, InputStream seed) {
        final State state = new State(seed);
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final RedditServer server = new RedditServer(http, state);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.handle(exchange);
                }
            });
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The live state (layout at the top of this file); lock on it while changing it.
     */
    public ObjectNode getState() {
        return state.root;
    }

    public static void main(String[] args) throws Exception {
        URI url = URI.create(System.getProperty("reddit.url", "http://127.0.0.1:8765"));
        RedditServer server = start(url.getPort() > 0 ? url.getPort() : 8765);
        System.out.println("reddit stand-in on " + server.getUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        try {
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            params.putAll(form(new String(readAll(ex.getRequestBody()), "UTF-8")));
            String path = ex.getRequestURI().getPath().replaceAll("(\\.json)?/*$", "");
            synchronized (state.root) {
                JsonNode reply = route(ex, path, params);
                if (reply == null) {
                    ex.sendResponseHeaders(302, -1);
                    ex.close();
                    return;
                }
                body = State.JSON.writeValueAsBytes(reply);
            }
        } catch (State.ApiError e) {
            status = e.status;
            body = State.JSON.writeValueAsBytes(e.body);
        } catch (RuntimeException e) {
            status = 500;
            body = State.JSON.writeValueAsBytes(State.ApiError.of(500, String.valueOf(e)).body);
        }
        // Only Content-Type is set; reddit's OAuth API also sends X-Ratelimit-Used,
        // X-Ratelimit-Remaining and X-Ratelimit-Reset headers, which never appear here.
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty())
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return map;
    }

    private static ObjectNode jsonReply(ObjectNode data) {
        ObjectNode reply = State.JSON.createObjectNode();
        ObjectNode json = reply.putObject("json");
        json.putArray("errors");
        if (data != null)
            json.set("data", data);
        return reply;
    }

    private static ObjectNode things(JsonNode thing) {
        ObjectNode data = State.JSON.createObjectNode();
        ObjectNode child = data.putArray("things").addObject();
        child.put("kind", State.name(thing).substring(0, 2));
        child.set("data", thing);
        return data;
    }

    /**
     * The reply for a request, or null after setting a redirect's Location.
     */
    private JsonNode route(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        String[] s = path.substring(1).split("/");
        // Redirects at once with a code for the signed-in user, whatever the client asks. reddit
        // first shows a consent page and checks client_id and redirect_uri against the registered
        // app.
        if (path.equals("/api/v1/authorize")) {
            String redirect = p.get("redirect_uri");
            ex.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?")
                    + "state=" + URLEncoder.encode(p.containsKey("state") ? p.get("state") : "", "UTF-8")
                    + "&code=" + state.newCode());
            return null;
        }
        if (path.equals("/api/v1/access_token"))
            return state.grant(p);
        // Served without any Authorization header, unlike imgur's API, which wants a Client-ID
        // one.
        if (s.length == 4 && s[0].equals("3") && s[1].equals("album") && s[3].equals("images"))
            return state.album(s[2]);
        if (!state.authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
            ObjectNode body = State.JSON.createObjectNode();
            body.put("message", "Unauthorized");
            body.put("error", 401);
            throw new State.ApiError(401, body);
        }

        if (path.equals("/api/v1/me"))
            return state.userView(state.me());
        if (path.equals("/subreddits/mine/moderator")) {
            List<JsonNode> subs = new ArrayList<>();
            for (String sub : state.modSubs())
                subs.add(state.subredditView(sub));
            return State.listing(subs, p);
        }
        if (path.equals("/api/info"))
            return State.listing(state.info(p.containsKey("id") ? p.get("id") : ""), p);
        if (path.equals("/message/moderator"))
            return State.listing(state.modmail("mod"), p);
        if (s.length == 3 && s[0].equals("user") && s[2].equals("about"))
            return wrap("t2", state.userView(s[1]));
        if (s.length == 3 && s[0].equals("user"))
            return State.listing(state.userPosts(s[1], s[2]), p);

        // The request method is never read, so a GET works here too, while reddit takes these
        // actions only by POST.
        if (path.equals("/api/approve")) {
            state.approve(p.get("id"));
            return State.JSON.createObjectNode();
        }
        if (path.equals("/api/remove")) {
            state.remove(p.get("id"), "true".equals(p.get("spam")));
            return State.JSON.createObjectNode();
        }
        if (path.equals("/api/marknsfw")) {
            state.markNsfw(p.get("id"));
            return State.JSON.createObjectNode();
        }
        if (path.equals("/api/lock")) {
            state.lock(p.get("id"));
            return State.JSON.createObjectNode();
        }
        if (path.equals("/api/distinguish"))
            return jsonReply(things(state.distinguish(p.get("id"), p.containsKey("how") ? p.get("how") : "yes",
                    "true".equals(p.get("sticky")))));
        if (path.equals("/api/comment"))
            return jsonReply(things(state.comment(p.get("thing_id"), p.get("text"))));
        if (path.equals("/api/compose")) {
            state.compose(p.get("to"), p.get("subject"), p.get("text"));
            return jsonReply(null);
        }
        if (path.equals("/api/read_message")) {
            state.readMessages(p.containsKey("id") ? p.get("id") : "");
            return State.JSON.createObjectNode();
        }

        if (s.length >= 3 && s[0].equals("r")) {
            String sub = s[1], rest = path.substring(3 + sub.length());
            if (rest.equals("/new") || rest.equals("/hot"))
                return State.listing(state.queue(sub, rest.substring(1)), p);
            if (rest.equals("/about/log"))
                return State.listing(state.modlog(sub), p);
            if (s.length == 4 && s[2].equals("about"))
                return State.listing(state.queue(sub, s[3]), p);
            if (rest.equals("/message/moderator"))
                return State.listing(state.modmail(sub), p);
            if (rest.equals("/wiki/pages"))
                return state.wikiPages(sub);
            if (s.length == 4 && s[2].equals("wiki"))
                return state.wikiPage(sub, s[3]);
            if (rest.equals("/api/flairselector"))
                return state.flairSelector(sub, p.get("link"));
            if (rest.equals("/api/selectflair")) {
                state.selectFlair(sub, p.get("link"), p.get("flair_template_id"), p.get("text"));
                return jsonReply(null);
            }
            if (rest.equals("/api/friend")) {
                state.friend(sub, p);
                return jsonReply(null);
            }
        }
        throw State.ApiError.of(404, "Not Found");
    }

    private static ObjectNode wrap(String kind, JsonNode data) {
        ObjectNode node = State.JSON.createObjectNode();
        node.put("kind", kind);
        node.set("data", data);
        return node;
    }
}
