/*
 * ApiServer: a local stand-in for the app's remote JSON API, for the tests and the start command.
 * It is NOT the real service. The app reaches it through the JVM proxy settings
 * (http.proxyHost / http.proxyPort, and https.* for the calls that carry the device id), so every
 * request arrives with its full absolute URL, or through a CONNECT tunnel: routing uses the path
 * only and ignores the host. Tunnels end in TLS with a self-signed certificate for *.example, made
 * by keytool at start; trusting() gives the SSLContext a client needs to accept it.
 *
 * Every answer is computed from the request and stubs/api/data.json (or the file named by the
 * system property "standin.data"): leagues, teams and matches given as day offsets from the day
 * the server starts (today's matches as minute offsets from the start instant, so their status
 * is the same at any hour). Scores come from the match events; standings, forms, head-to-heads
 * and position histories from the finished matches. Votes and push tokens are kept in memory.
 * No JSON null is ever sent (the app turns explicit nulls into crashes).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * Loads the data once, links each match to its teams and league (a match whose team or league id
 * is unknown is dropped), and fixes each kept match's status and minute from the minute-truncated
 * start instant, so they stay the same while the server runs. The front socket's tunnel answers
 * CONNECT and pipes bytes to the TLS server, or replays the first request line to the plain HTTP
 * server. Both servers pass each exchange to handle, which logs it, draws .png logos, refuses
 * listed endpoints and dispatches on the endpoint name. json lays any patch over the Gson tree,
 * then writes it with nulls kept.
 */
public final class ApiServer {

    /** Endpoint names (e.g. "GetClassement") that answer HTTP 500, for error-path tests. */
    public final Set<String> refused = ConcurrentHashMap.newKeySet();

    /** Every request received, as "METHOD full-URL", in order of arrival. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /**
     * For tests of unusual answers: endpoint name -> a JSON object whose members are laid over that
     * endpoint's answer (over each array element whose "id" is the object's "id", when it has one).
     * A member set to null is sent as JSON null.
     */
    public final Map<String, String> patch = new ConcurrentHashMap<>();

    private static final ZoneId PARIS = ZoneId.of("Europe/Paris");
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson WITH_NULLS = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String LOGO = "http://img.example/logo/";
    private static final String LEAGUE_LOGO = "http://img.example/league/";

    // ---- data.json model (Gson-bound), plus values derived once at start ----

    static final class Data {
        List<String> surnames = new ArrayList<>();
        List<League> leagues = new ArrayList<>();
        List<Match> matches = new ArrayList<>();
    }

    static final class League {
        String id = "";
        String name = "";
        String country = "";
        List<Team> teams = new ArrayList<>();
    }

    static final class Team {
        int id;
        String name = "";
        String formation = "4-4-2";
        transient League league;
    }

    static final class Event {
        int m;          // minute
        String k = "";  // G goal, P penalty, O own goal (credited to side s), M missed penalty, Y, R cards, S substitution
        int s = 1;      // side: 1 home, 2 away
        int n;          // shirt number (own goal: of the other side)
        int o;          // substitution: shirt number of the player going off
    }

    private static final List<String> GOALS = List.of("G", "P", "O");

    static final class Match {
        String id = "";
        String league = "";
        int home;
        int away;
        int day;
        Integer offset;   // today only: minutes from the server start instant
        String time;      // other days: kick-off, Paris wall clock "HH:mm"
        Boolean lineup;   // line-ups published (default: once started)
        String f1;        // formation overrides for GetCompo
        String f2;
        int[] prob = {34, 33, 33};
        int[] votes = {0, 0, 0};
        List<Event> events = new ArrayList<>();
        transient Team t1;
        transient Team t2;
        transient League lg;
        transient ZonedDateTime kickoff;
        transient LocalDate listDay;
        transient String st;
        transient int tps;

        boolean finished() {
            return "FT".equals(st);
        }

        List<Event> shown() {
            if ("NS".equals(st)) return List.of();
            return events.stream().filter(e -> finished() || e.m <= tps).collect(Collectors.toList());
        }

        int goals(int side) {
            return (int) shown().stream().filter(e -> e.s == side && GOALS.contains(e.k)).count();
        }

        int side(int teamId) {
            return teamId == home ? 1 : 2;
        }
    }

    private final Data data;
    private final Map<String, League> leagues = new HashMap<>();
    private final Map<Integer, Team> teams = new HashMap<>();
    private final Map<String, Match> matches = new LinkedHashMap<>();
    private final List<Match> byKickoff;
    private final Map<String, Map<String, Integer>> votes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final HttpsServer tls;
    private final ServerSocket front;
    private final ExecutorService executor;

    // ---- public API ----

    public static ApiServer start(int port) throws IOException {
        Path file = Path.of(System.getProperty("standin.data", "stubs/api/data.json"));
        Data data;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        }
        return new ApiServer(data, port);
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
        tls.stop(0);
        executor.shutdownNow();
    }

    /** An SSLContext that trusts this stand-in's certificate, for its clients. */
    public SSLContext trusting() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            tmf.init(keys());
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(null, tmf.getTrustManagers(), null);
        return c;
    }

    /** Last token recorded by SetToken for uid, or null. */
    public String token(String uid) {
        return tokens.get(uid);
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ApiServer (local API stand-in) on 127.0.0.1:" + s.port());
        System.out.println("Its TLS certificate (PKCS12, password standin): " + keystore);
        new CountDownLatch(1).await();
    }

    // ---- set-up ----

    private ApiServer(Data data, int port) throws IOException {
        this.data = data;
        Instant now = Instant.now().truncatedTo(ChronoUnit.MINUTES);
        LocalDate today = LocalDate.now();
        for (League l : data.leagues) {
            leagues.put(l.id, l);
            for (Team t : l.teams) {
                t.league = l;
                teams.put(t.id, t);
            }
        }
        for (Match m : data.matches) {
            m.t1 = teams.get(m.home);
            m.t2 = teams.get(m.away);
            m.lg = leagues.get(m.league);
            if (m.t1 == null || m.t2 == null || m.lg == null) continue;
            if (m.offset != null) {
                m.kickoff = now.plus(Duration.ofMinutes(m.offset)).atZone(PARIS);
                m.listDay = today;
            } else {
                m.listDay = today.plusDays(m.day);
                m.kickoff = ZonedDateTime.of(m.listDay, LocalTime.parse(m.time == null ? "20:00" : m.time), PARIS);
            }
            long elapsed = Duration.between(m.kickoff.toInstant(), now).toMinutes();
            m.st = elapsed < 0 ? "NS" : elapsed <= 45 ? "1H" : elapsed < 60 ? "HT" : elapsed < 110 ? "2H" : "FT";
            m.tps = (int) (elapsed < 0 ? 0 : elapsed <= 45 ? elapsed : elapsed < 60 ? 45 : elapsed < 110 ? elapsed - 15 : 90);
            matches.put(m.id, m);
        }
        byKickoff = matches.values().stream()
                .sorted(Comparator.comparing((Match m) -> m.kickoff).thenComparing(m -> m.id))
                .collect(Collectors.toList());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-api");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        tls = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        try {
            tls.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException("stand-in certificate", e);
        }
        tls.setExecutor(executor);
        tls.createContext("/", this::handle);
        tls.start();
        front = new ServerSocket(port, 50, loopback);
        executor.execute(this::accept);
    }

    // ---- proxy front: plain requests go to the HTTP side, CONNECT tunnels to the TLS side ----

    private static final char[] PASS = "standin".toCharArray();
    private static Path keystore;

    /** The server's key and self-signed certificate for *.example, made once per JVM by keytool. */
    private static synchronized SSLContext serverContext() throws IOException, GeneralSecurityException,
            InterruptedException {
        if (keystore == null) {
            Path dir = Files.createTempDirectory("standin-tls");
            Path file = dir.resolve("standin.p12");
            Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", file.toString(), "-storetype", "PKCS12", "-storepass", "standin",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=stand-in", "-ext", "SAN=dns:*.example").redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool: " + out);
            keystore = file;
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys(), PASS);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    /** The keystore keytool wrote: the server's key, and the certificate its clients trust. */
    private static KeyStore keys() throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, PASS);
        }
        return ks;
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                executor.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String first = line(in);
            int target;
            byte[] head;
            if (first.startsWith("CONNECT ")) {
                while (!line(in).isEmpty()) {
                    // the proxy headers of the CONNECT request are not needed
                }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                target = tls.getAddress().getPort();
                head = new byte[0];
            } else {
                target = server.getAddress().getPort();
                head = (first + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
            }
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), target)) {
                s.getOutputStream().write(head);
                executor.execute(() -> copy(s, c));
                copy(c, s);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int ch = in.read(); ch != -1 && ch != '\n'; ch = in.read()) {
            if (ch != '\r') b.append((char) ch);
        }
        return b.toString();
    }

    /** Copies from one socket to the other until the end of input, then ends the other's output. */
    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + (ex instanceof HttpsExchange
                ? "https://" + ex.getRequestHeaders().getFirst("Host") : "") + ex.getRequestURI());
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "/";
            if (path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            String[] seg = path.split("/", -1);
            boolean api = seg.length > 2 && List.of("api", "SyneBex", "UtilisateurLite").contains(seg[1]);
            if (!api) {
                text(ex, 200, "stand-in: nothing here for " + path);
                return;
            }
            String name = seg[2];
            if (refused.contains(name)) {
                text(ex, 500, "refused: " + name);
                return;
            }
            String a = seg.length > 3 ? seg[3] : "";
            String b = seg.length > 4 ? seg[4] : "";
            Match m;
            switch (name) {
                case "GetM": json(ex, name, matchList(a, b)); break;
                case "GetTab": m = matches.get(a); json(ex, name, m == null ? Map.of() : tabs(m, b)); break;
                case "GetDetail": m = matches.get(b); json(ex, name, m == null ? Map.of() : detail(m, a)); break;
                case "GetMatchDetail": m = matches.get(a); json(ex, name, m == null ? Map.of() : matchDetail(m)); break;
                case "GetCompo": m = matches.get(a); json(ex, name, m == null || !hasLineup(m) ? Map.of() : compo(m)); break;
                case "GetClassement": json(ex, name, leagues.containsKey(a) ? standingsJson(leagues.get(a)) : List.of()); break;
                case "GetH2H": json(ex, name, h2h(a, b)); break;
                case "GetEvo": json(ex, name, evo(a, b)); break;
                case "GetButeur": m = matches.get(a); json(ex, name, m == null ? List.of() : scorers(m)); break;
                case "MajPouce":
                    vote(a, b, seg.length > 5 ? seg[5] : "", seg.length > 6 ? seg[6] : "");
                    text(ex, 200, "ok");
                    break;
                case "SetToken":
                    tokens.put(a, String.join("/", List.of(seg).subList(Math.min(4, seg.length), seg.length)));
                    text(ex, 200, "ok");
                    break;
                default: text(ex, 200, "stand-in: unknown endpoint " + name);
            }
        } catch (RuntimeException e) {
            text(ex, 500, "stand-in error: " + e);
        } finally {
            ex.close();
        }
    }

    private void json(HttpExchange ex, String name, Object body) throws IOException {
        JsonElement tree = GSON.toJsonTree(body);
        String over = patch.get(name);
        if (over != null) {
            JsonObject o = JsonParser.parseString(over).getAsJsonObject();
            Iterable<JsonElement> parts = tree.isJsonArray() ? tree.getAsJsonArray() : List.of(tree);
            for (JsonElement e : parts) {
                if (!o.has("id") || o.get("id").equals(e.getAsJsonObject().get("id"))) {
                    o.entrySet().forEach(f -> e.getAsJsonObject().add(f.getKey(), f.getValue()));
                }
            }
        }
        send(ex, 200, "application/json; charset=utf-8", WITH_NULLS.toJson(tree).getBytes(StandardCharsets.UTF_8));
    }

    private static void text(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A solid square whose colour is derived from the logo's file name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int hue = Math.floorMod(path.hashCode() * 37, 360);
        int rgb = Color.HSBtoRGB(hue / 360f, 0.6f, 0.85f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- GetM, GetDetail, GetMatchDetail, GetTab, MajPouce ----

    private List<Map<String, String>> matchList(String uid, String date) {
        LocalDate day;
        try {
            day = LocalDate.parse(date, DAY);
        } catch (RuntimeException e) {
            return List.of();
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Match m : byKickoff) {
            if (!m.listDay.equals(day)) continue;
            Map<String, String> o = common(m, uid);
            o.put("h", m.kickoff.format(HM));
            o.put("px", m.lg.country);
            o.put("li", m.lg.name);
            o.put("liid", m.lg.id);
            o.put("pr", String.valueOf(Math.max(m.prob[0], Math.max(m.prob[1], m.prob[2]))));
            o.put("lo1", LOGO + m.home + ".png");
            o.put("lo2", LOGO + m.away + ".png");
            out.add(o);
        }
        return out;
    }

    private Map<String, String> detail(Match m, String uid) {
        Map<String, String> o = common(m, uid);
        o.put("lg", LEAGUE_LOGO + m.lg.id + ".png");
        o.put("l1", LOGO + m.home + ".png");
        o.put("l2", LOGO + m.away + ".png");
        form(o, "h1", "hs", m.t1, m, Boolean.TRUE);
        form(o, "t1", "ts1", m.t1, m, null);
        form(o, "e2", "e2s", m.t2, m, Boolean.FALSE);
        form(o, "t2", "ts2", m.t2, m, null);
        return o;
    }

    /** Keys shared by GetM elements and GetDetail: state, teams, score, odds, probabilities, votes. */
    private Map<String, String> common(Match m, String uid) {
        Map<String, String> o = new LinkedHashMap<>();
        o.put("id", m.id);
        o.put("dt", m.kickoff.format(DT));
        o.put("st", m.st);
        boolean started = !"NS".equals(m.st);
        o.put("tps", started ? String.valueOf(m.tps) : "");
        o.put("n1", m.t1.name);
        o.put("n2", m.t2.name);
        o.put("id1", String.valueOf(m.home));
        o.put("id2", String.valueOf(m.away));
        o.put("g1", started ? String.valueOf(m.goals(1)) : "");
        o.put("g2", started ? String.valueOf(m.goals(2)) : "");
        for (int i = 0; i < 3; i++) {
            o.put("c" + (i + 1), String.format(Locale.ROOT, "%.2f", 93.0 / Math.max(1, m.prob[i])));
            o.put("pr" + (i + 1), String.valueOf(m.prob[i]));
        }
        int[] p = m.votes.clone();
        Map<String, Integer> recorded = votes.getOrDefault(m.id, Map.of());
        recorded.values().forEach(c -> p[c - 1]++);
        o.put("p1", String.valueOf(p[0]));
        o.put("p2", String.valueOf(p[1]));
        o.put("p3", String.valueOf(p[2]));
        o.put("pt", String.valueOf(p[0] + p[1] + p[2]));
        o.put("pJ", String.valueOf(recorded.getOrDefault(uid, 0)));
        return o;
    }

    /**
     * Last five finished matches of team t before ref's kick-off (home only, away only or all),
     * most recent first: "x-Vp<id>-Np<id>-Dp<id>..." (V win, N draw, D defeat, team's view) and
     * "xp<for>:<against>..." (team's goals first).
     */
    private void form(Map<String, String> o, String keyForm, String keyScore, Team t, Match ref, Boolean home) {
        StringBuilder f = new StringBuilder("x");
        StringBuilder s = new StringBuilder("x");
        List<Match> past = finishedOf(t.id).stream()
                .filter(m -> m.kickoff.isBefore(ref.kickoff))
                .filter(m -> home == null || home == (m.home == t.id))
                .collect(Collectors.toList());
        for (int i = past.size() - 1, n = 0; i >= 0 && n < 5; i--, n++) {
            Match m = past.get(i);
            int gf = m.goals(m.side(t.id));
            int ga = m.goals(3 - m.side(t.id));
            f.append('-').append(gf > ga ? 'V' : gf == ga ? 'N' : 'D').append('p').append(m.id);
            s.append('p').append(gf).append(':').append(ga);
        }
        o.put(keyForm, f.toString());
        o.put(keyScore, s.toString());
    }

    private Map<String, String> matchDetail(Match m) {
        Map<String, String> o = new LinkedHashMap<>();
        o.put("lo1", LOGO + m.home + ".png");
        o.put("lo2", LOGO + m.away + ".png");
        o.put("liilo", LEAGUE_LOGO + m.lg.id + ".png");
        o.put("liid", m.lg.id);
        o.put("li", m.lg.name);
        o.put("st", m.st);
        o.put("dt", m.kickoff.format(DT));
        o.put("n1", m.t1.name);
        o.put("n2", m.t2.name);
        o.put("id1", String.valueOf(m.home));
        o.put("id2", String.valueOf(m.away));
        o.put("g1", String.valueOf(m.goals(1)));
        o.put("g2", String.valueOf(m.goals(2)));
        return o;
    }

    private boolean hasLineup(Match m) {
        return m.lineup != null ? m.lineup : !"NS".equals(m.st);
    }

    private Map<String, String> tabs(Match m, String liid) {
        League l = leagues.getOrDefault(liid, m.lg);
        boolean table = byKickoff.stream().anyMatch(x -> x.lg == l && x.finished());
        boolean h2h = byKickoff.stream().anyMatch(x -> x.finished() && meets(x, m.home, m.away));
        Map<String, String> o = new LinkedHashMap<>();
        o.put("co", hasLineup(m) ? "1" : "0");
        o.put("cl", table ? "1" : "0");
        o.put("bt", m.shown().isEmpty() ? "0" : "1");
        o.put("fa", h2h ? "1" : "0");
        return o;
    }

    /** ajout "1" records uid's vote (replacing any previous one), "0" removes it. */
    private void vote(String uid, String matchId, String ajout, String choice) {
        if (!matches.containsKey(matchId)) return;
        Map<String, Integer> byUser = votes.computeIfAbsent(matchId, k -> new ConcurrentHashMap<>());
        if ("0".equals(ajout)) {
            byUser.remove(uid);
        } else if ("1".equals(ajout) && List.of("1", "2", "3").contains(choice)) {
            byUser.put(uid, Integer.parseInt(choice));
        }
    }

    // ---- GetCompo ----

    private Map<String, String> compo(Match m) {
        Map<String, String> o = new LinkedHashMap<>();
        o.put("f1", m.f1 != null ? m.f1 : m.t1.formation);
        o.put("f2", m.f2 != null ? m.f2 : m.t2.formation);
        o.put("c1", coach(m.t1));
        o.put("c2", coach(m.t2));
        o.put("o1", squad(m.t1, 1, 11));
        o.put("o2", squad(m.t2, 1, 11));
        o.put("s1", squad(m.t1, 12, 11 + subs(m.t1)));
        o.put("s2", squad(m.t2, 12, 11 + subs(m.t2)));
        return o;
    }

    private static int subs(Team t) {
        return 3 + t.id % 3;
    }

    private String coach(Team t) {
        return "ABCDEFGHJLMPRST".charAt(t.id % 15) + ". " + surname(t, 0);
    }

    private String surname(Team t, int number) {
        List<String> names = data.surnames.isEmpty() ? List.of("Player") : data.surnames;
        return names.get(Math.floorMod(t.id * 7 + number * 5, names.size()));
    }

    /** Position of a shirt number: 1 keeper, then defenders, midfielders, forwards of the formation; 12+ subs. */
    private static String position(Team t, int number) {
        if (number >= 12) return new String[] {"G", "D", "M", "M", "F"}[(number - 12) % 5];
        if (number == 1) return "G";
        int[] parts = Arrays.stream(t.formation.split("-")).mapToInt(Integer::parseInt).toArray();
        if (number <= 1 + parts[0]) return "D";
        return number <= 11 - parts[parts.length - 1] ? "M" : "F";
    }

    private String player(Team t, int number) {
        return surname(t, number);
    }

    /** "-aa-"-joined records: number, name, playerId, position, teamId. */
    private String squad(Team t, int from, int to) {
        List<String> fields = new ArrayList<>();
        for (int n = from; n <= to; n++) {
            fields.add(String.valueOf(n));
            fields.add(player(t, n));
            fields.add(String.valueOf(t.id * 100 + n));
            fields.add(position(t, n));
            fields.add(String.valueOf(t.id));
        }
        return String.join("-aa-", fields);
    }

    // ---- GetButeur ----

    private List<Map<String, String>> scorers(Match m) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Event e : m.shown()) {
            Team side = e.s == 1 ? m.t1 : m.t2;
            Team playerTeam = "O".equals(e.k) ? (e.s == 1 ? m.t2 : m.t1) : side;
            String d;
            String type;
            switch (e.k) {
                case "G": d = "Normal Goal"; type = "goal"; break;
                case "P": d = "Penalty"; type = "goal"; break;
                case "O": d = "Own Goal"; type = "goal"; break;
                case "M": d = "Missed Penalty"; type = "goal"; break;
                case "Y": d = "Yellow Card"; type = "card"; break;
                case "R": d = "Red Card"; type = "card"; break;
                default: d = player(side, e.o); type = "subst";
            }
            Map<String, String> o = new LinkedHashMap<>();
            o.put("d", d);
            o.put("tp", String.valueOf(e.m));
            o.put("j", player(playerTeam, e.n));
            o.put("e", side.name);
            o.put("eid", String.valueOf(side.id));
            o.put("t", type);
            out.add(o);
        }
        return out;
    }

    // ---- standings, GetClassement, GetEvo, GetH2H ----

    private List<Match> finishedOf(int teamId) {
        return byKickoff.stream().filter(m -> m.finished() && (m.home == teamId || m.away == teamId))
                .collect(Collectors.toList());
    }

    private static boolean meets(Match m, int a, int b) {
        return (m.home == a && m.away == b) || (m.home == b && m.away == a);
    }

    static final class Row {
        final Team team;
        final int[] home = new int[5]; // played, won, drawn, goals for, goals against
        final int[] away = new int[5];

        Row(Team team) {
            this.team = team;
        }

        int all(int i) {
            return home[i] + away[i];
        }

        int points() {
            return 3 * all(1) + all(2);
        }
    }

    /** League table from the finished league matches kicked off at or before upTo (null: all). */
    private List<Row> table(League l, ZonedDateTime upTo) {
        Map<Integer, Row> rows = new LinkedHashMap<>();
        l.teams.forEach(t -> rows.put(t.id, new Row(t)));
        for (Match m : byKickoff) {
            if (m.lg != l || !m.finished() || (upTo != null && m.kickoff.isAfter(upTo))) continue;
            int g1 = m.goals(1);
            int g2 = m.goals(2);
            add(rows.get(m.home).home, g1, g2);
            add(rows.get(m.away).away, g2, g1);
        }
        List<Row> out = new ArrayList<>(rows.values());
        out.sort(Comparator.comparingInt(Row::points).reversed()
                .thenComparing(Comparator.comparingInt((Row r) -> r.all(3) - r.all(4)).reversed())
                .thenComparing(Comparator.comparingInt((Row r) -> r.all(3)).reversed())
                .thenComparing(r -> r.team.name));
        return out;
    }

    private static void add(int[] c, int gf, int ga) {
        c[0]++;
        if (gf > ga) c[1]++;
        else if (gf == ga) c[2]++;
        c[3] += gf;
        c[4] += ga;
    }

    private List<Map<String, String>> standingsJson(League l) {
        List<Map<String, String>> out = new ArrayList<>();
        int rank = 0;
        for (Row r : table(l, null)) {
            Map<String, String> o = new LinkedHashMap<>();
            o.put("id", String.valueOf(r.team.id));
            o.put("n", r.team.name);
            o.put("l", LOGO + r.team.id + ".png");
            o.put("g", l.name);
            o.put("r", String.valueOf(++rank));
            o.put("p", String.valueOf(r.points()));
            o.put("gd", String.valueOf(r.all(3) - r.all(4)));
            counters(o, "h", r.home);
            counters(o, "aw", r.away);
            o.put("alj", String.valueOf(r.all(0)));
            o.put("alw", String.valueOf(r.all(1)));
            o.put("ald", String.valueOf(r.all(2)));
            o.put("all", String.valueOf(r.all(0) - r.all(1) - r.all(2)));
            o.put("alg", String.valueOf(r.all(3)));
            o.put("alga", String.valueOf(r.all(4)));
            out.add(o);
        }
        return out;
    }

    private static void counters(Map<String, String> o, String p, int[] c) {
        o.put(p + "j", String.valueOf(c[0]));
        o.put(p + "w", String.valueOf(c[1]));
        o.put(p + "d", String.valueOf(c[2]));
        o.put(p + "l", String.valueOf(c[0] - c[1] - c[2]));
        o.put(p + "g", String.valueOf(c[3]));
        o.put(p + "ga", String.valueOf(c[4]));
    }

    private static Integer intOrNull(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Two arrays (team 1, team 2) of {"d","p"}: league position after each finished match, newest first. */
    private List<List<Map<String, String>>> evo(String id1, String id2) {
        Team a = teams.get(intOrNull(id1));
        Team b = teams.get(intOrNull(id2));
        if (a == null && b == null) return List.of();
        return List.of(positions(a), positions(b));
    }

    private List<Map<String, String>> positions(Team t) {
        List<Map<String, String>> out = new ArrayList<>();
        if (t == null) return out;
        for (Match m : finishedOf(t.id)) {
            if (m.lg != t.league) continue;
            List<Row> table = table(t.league, m.kickoff);
            int pos = 1;
            while (table.get(pos - 1).team != t) pos++;
            Map<String, String> o = new LinkedHashMap<>();
            o.put("d", m.kickoff.format(DAY));
            o.put("p", String.valueOf(pos));
            out.add(0, o);
        }
        return out;
    }

    /** The data's finished matches between the two teams, newest first. */
    private List<Map<String, String>> h2h(String id1, String id2) {
        Integer a = intOrNull(id1);
        Integer b = intOrNull(id2);
        List<Map<String, String>> out = new ArrayList<>();
        if (a == null || b == null) return out;
        for (Match m : byKickoff) {
            if (!m.finished() || !meets(m, a, b)) continue;
            Map<String, String> o = new LinkedHashMap<>();
            o.put("id1", String.valueOf(m.home));
            o.put("id2", String.valueOf(m.away));
            o.put("e1", m.t1.name);
            o.put("e2", m.t2.name);
            o.put("s1", String.valueOf(m.goals(1)));
            o.put("s2", String.valueOf(m.goals(2)));
            o.put("dt", m.kickoff.format(DT));
            o.put("ty", m.lg.name);
            o.put("lo1", LOGO + m.home + ".png");
            o.put("lo2", LOGO + m.away + ".png");
            out.add(0, o);
        }
        return out;
    }
}
