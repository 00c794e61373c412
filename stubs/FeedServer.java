/*
 * Stand-in for the feed and web hosts of the older screens (cat.ara.android), for tests and the start command.
 * JDK only, no build:
 *
 *     java stubs/FeedServer.java [port] [data folder]
 *
 * Listens on 127.0.0.1 (port 0 or none = a free port) and prints "listening on http://127.0.0.1:PORT/" first.
 * The older screens call fixed http:// hosts (www.newspaper.example, www.newsfeed.example, www.newsapp.example,
 * s3.newsfeed.example, s3.newspaper.example, s3.newsapp.example), so this server answers as an HTTP proxy does:
 * point the app's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT and it gets requests whose line
 * carries the absolute URL. Plain requests (GET /iphone/contents.xml) are answered too. Whatever the host:
 *   - a path names a file of the data folder (default stubs/feeds next to this file): the RSS 2.0 feeds
 *     (iphone/contents.xml, latest.xml, mes_vist.xml, videos.xml, fotogaleries.xml, iphone/SECTION/contents.xml,
 *     iphone/mon|esports/SUB/contents.xml, meteo/rss.php) and the pages android/publi.html, android/avislegal.html;
 *     a feed asked with ?limit=N keeps its first N items;
 *   - img/NAME.jpg|png is an image drawn here (a plain colour from the name, smaller for NAME-t thumbnails);
 *   - anything else is 404; a host outside the list above is 502, as a proxy that cannot reach it.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class FeedServer {
    static final Set<String> HOSTS = Set.of("www.newspaper.example", "www.newsfeed.example", "www.newsapp.example",
            "s3.newsfeed.example", "s3.newspaper.example", "s3.newsapp.example");
    static final Pattern ITEM = Pattern.compile("<item>.*?</item>\\s*", Pattern.DOTALL);
    static final Pattern LIMIT = Pattern.compile("(?:^|&)limit=(\\d+)");
    static final Pattern IMAGE = Pattern.compile("/img/([a-z0-9_-]+)\\.(jpg|png)");

    static Path data;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        data = args.length > 1 ? Path.of(args[1])
                : Path.of(FeedServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent().resolve("feeds");
        if (!Files.isDirectory(data)) data = Path.of("stubs", "feeds");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", FeedServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.out.flush();
    }

    static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            host = host.replaceFirst(":\\d+$", "");
            String path = uri.getPath() == null ? "/" : uri.getPath();
            System.out.println(ex.getRequestMethod() + " " + uri);
            if (uri.getHost() != null && !HOSTS.contains(host)) {
                send(ex, 502, "text/plain", ("unknown host " + host).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher image = IMAGE.matcher(path);
            if (image.matches()) {
                send(ex, 200, "image/" + (image.group(2).equals("png") ? "png" : "jpeg"), image(image.group(1), image.group(2)));
                return;
            }
            Path file = data.resolve(path.substring(1)).normalize();
            if (path.contains("..") || !file.startsWith(data) || !Files.isRegularFile(file)) {
                send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = Files.readString(file);
            if (path.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher limit = LIMIT.matcher(uri.getRawQuery() == null ? "" : uri.getRawQuery());
            if (limit.find()) text = limit(text, Integer.parseInt(limit.group(1)));
            send(ex, 200, "application/rss+xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The feed with its first n items only. */
    static String limit(String feed, int n) {
        Matcher m = ITEM.matcher(feed);
        StringBuilder out = new StringBuilder();
        int kept = 0;
        while (m.find()) m.appendReplacement(out, kept++ < n ? Matcher.quoteReplacement(m.group()) : "");
        return m.appendTail(out).toString();
    }

    static byte[] image(String name, String format) throws IOException {
        boolean thumbnail = name.endsWith("-t");
        BufferedImage img = new BufferedImage(thumbnail ? 86 : 320, thumbnail ? 59 : 213, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.replaceFirst("-t$", "").hashCode() & 0xff) / 255f, 0.45f, 0.8f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format.equals("png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
