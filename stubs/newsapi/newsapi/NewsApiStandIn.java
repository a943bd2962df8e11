/*
 * Stand-in for the news API server, which can't be had here (tests and start only). It serves the
 * days of news.json, newest first, their stories (404 for an unknown id) and the images it names.
 */
package newsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads news.json once and answers every path through handle, which counts the path, then picks a
 * day list, a story or an image file, and sends 404 with no body when nothing matched.
 * stories/latest takes the file's first key as the newest day. Day lists drop each story's body
 * and turn its image name into a one-element images array of full URLs. A single story keeps its
 * body and gets a full image URL.
 */
public class NewsApiStandIn {

    private static final Path DIR = Paths.get("stubs", "newsapi");

    private static final DateTimeFormatter DATE = DateTimeFormatter.BASIC_ISO_DATE;

    private final JsonObject mDays;

    private final String mImages;

    private final HttpServer mServer;

    private final Map<String, Integer> mRequests = new ConcurrentHashMap<>();

    public NewsApiStandIn(int port) throws IOException {
        mDays = new JsonParser().parse(new String(Files.readAllBytes(DIR.resolve("news.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        mImages = "http://localhost:" + port + "/img/";
        mServer = HttpServer.create(new InetSocketAddress(port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /**
     * How many requests for this path, such as "stories/latest", came.
     */
    public int requests(String path) {
        return mRequests.getOrDefault(path, 0);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        mRequests.merge(path, 1, Integer::sum);
        String last = path.substring(path.lastIndexOf('/') + 1);
        JsonObject answer = null;
        byte[] body = null;
        if (path.equals("stories/latest")) {
            answer = day(mDays.keySet().iterator().next());
        } else if (path.startsWith("stories/before/")) {
            answer = day(LocalDate.parse(last, DATE).minusDays(1).format(DATE));
        } else if (path.startsWith("story/") && story(last) != null) {
            answer = story(last).deepCopy();
            answer.addProperty("image", mImages + answer.get("image").getAsString());
        } else if (path.startsWith("img/") && mDays.toString().contains("\"" + last + "\"")) {
            body = Files.readAllBytes(DIR.resolve(last));
        }
        if (answer != null) {
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /**
     * One day's list; a day that the file doesn't hold has no stories.
     */
    private JsonObject day(String date) {
        JsonArray stories = new JsonArray();
        for (JsonElement story : mDays.has(date) ? mDays.getAsJsonArray(date) : new JsonArray()) {
            JsonObject item = story.getAsJsonObject().deepCopy();
            item.remove("body");
            JsonArray images = new JsonArray();
            images.add(mImages + item.remove("image").getAsString());
            item.add("images", images);
            stories.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("date", date);
        answer.add("stories", stories);
        return answer;
    }

    private JsonObject story(String id) {
        for (Map.Entry<String, JsonElement> day : mDays.entrySet()) {
            for (JsonElement story : day.getValue().getAsJsonArray()) {
                if (story.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return story.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
