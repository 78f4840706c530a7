/*
 * Stand-in for the ticketing server that the app reaches through helper/Api.java: a small local
 * server written from the app's calls, not the real one. It answers the one URL that Api posts to
 * (/api, JSON body with SERVICE_NAME) for CHECK_LOGIN, GET_PERFORMANCES_LIST, GET_ACCESS_LIST,
 * VOID_BARCODE, CHECK_BARCODE and _checkAbbonamento, from the data file (stubs/server/tickets.json)
 * and its own state: tokens issued at login, tickets voided since it started.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Parses the data file once in the constructor, indexing venues, performances and tickets by their
 * code fields, then serves every request to /api through handle, which is synchronized so that
 * requests are answered one at a time. handle parses the body, lets answer choose the service by
 * SERVICE_NAME, and sends the result with status 200, so success or failure shows only in the
 * esito flag; a body that cannot be parsed gets an error reply. CHECK_LOGIN and _checkAbbonamento
 * need no token, and every other service needs a token issued by an earlier login of this
 * instance. Voiding writes the new state into the loaded ticket objects, so it lasts only while
 * this instance runs. The data file's "days HH:mm" times are turned into dates by when, counting
 * the days from the day the server started.
 */
public class TicketServer {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter GIORNO = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter GIORNO_ORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    /** One ticket's state, as the ticket answer and the access list detail show it. */
    private static final Map<String, String> STATO = Map.of("VD", "Valido", "VT", "Validato", "AN", "Annullato");
    /** The same states counted in accessListGrouped. */
    private static final Map<String, String> GRUPPO = Map.of("VD", "Non entrati", "VT", "Entrati", "AN", "Annullati");

    private final HttpServer server;
    private final JsonObject data;
    /** The day the server started: every "giorno ora" time of the data file counts from it. */
    private final LocalDate today = LocalDate.now();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, JsonObject> performances = new LinkedHashMap<>();
    private final Map<String, JsonObject> venues = new LinkedHashMap<>();
    private final Map<String, JsonObject> tickets = new LinkedHashMap<>();

    private TicketServer(String host, int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("locali"))
            venues.put(str(e.getAsJsonObject(), "CodiceLocale"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("performances"))
            performances.put(str(e.getAsJsonObject(), "IDCALEND"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("tickets"))
            tickets.put(str(e.getAsJsonObject(), "barcode"), e.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/api", this::handle);
        server.start();
    }

    /** Loads dataFile and serves http://host:port/api; port 0 takes a free port. */
    public static TicketServer start(String host, int port, Path dataFile) {
        try {
            return new TicketServer(host, port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: [host [port [data file]]], by default localhost 8765 stubs/server/tickets.json. */
    public static void main(String[] args) {
        String host = args.length > 0 ? args[0] : "localhost";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        Path file = Paths.get(args.length > 2 ? args[2] : "stubs/server/tickets.json");
        TicketServer s = start(host, port, file);
        System.out.println("Server di biglietteria (sostituto) in ascolto su http://" + host + ":" + s.getPort() + "/api");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        JsonObject res;
        try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            res = answer(JsonParser.parseReader(in).getAsJsonObject());
        } catch (RuntimeException e) {
            res = error(null, "Richiesta non valida");
        }
        byte[] body = res.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(JsonObject req) {
        String service = str(req, "SERVICE_NAME");
        if (service.equals("CHECK_LOGIN"))
            return login(req.getAsJsonObject("login"));
        if (service.equals("_checkAbbonamento"))
            return abbonamento(str(req, "barcode").trim());
        if (!tokens.contains(str(req, "token")))
            return error("620", "Sessione scaduta: effettuare di nuovo l'accesso");
        switch (service) {
            case "VOID_BARCODE": return barcode(req, true);
            case "CHECK_BARCODE": return barcode(req, false);
            case "GET_PERFORMANCES_LIST": return performancesList(req);
            case "GET_ACCESS_LIST": return accessList(str(req, "idPerformance").replaceAll("\\.0+$", ""));
            default: return error(null, "Servizio sconosciuto: " + service);
        }
    }

    private JsonObject login(JsonObject login) {
        String pin = login == null ? "" : str(login, "pin");
        String terminale = login == null ? "" : str(login, "terminale");
        for (JsonElement e : data.getAsJsonArray("terminali")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "terminale").equals(terminale) && str(t, "pin").equals(pin)) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JsonObject l = new JsonObject();
                l.addProperty("pin", pin);
                l.addProperty("terminale", terminale);
                l.addProperty("token", token);
                JsonObject res = ok();
                res.add("login", l);
                return res;
            }
        }
        return error(null, "PIN non valido per il terminale " + terminale);
    }

    /** VOID_BARCODE (voiding) and CHECK_BARCODE (look-up only) of one ticket. */
    private JsonObject barcode(JsonObject req, boolean voiding) {
        String code = str(req, "barcode").trim();
        JsonObject t = tickets.get(code);
        if (t == null)
            return error(null, "Titolo di accesso non trovato: " + code);
        JsonObject p = performances.get(str(t, "IDCALEND"));
        LocalDate day = when(str(p, "quando")).toLocalDate();
        LocalDateTime open = day.atStartOfDay();
        LocalDateTime close = day.atTime(23, 59, 59);
        LocalDateTime now = LocalDateTime.now();
        String stato = str(t, "stato");
        JsonObject res = ok();

        // a look-up (CHECK_BARCODE) answers a cancelled ticket with its state; only voiding refuses it
        if (stato.equals("AN") && voiding)
            return refuse(res, ticketInfo(t, p), "Titolo annullato");
        if (now.isBefore(open) || now.isAfter(close)) {
            JsonObject ticket = ticketInfo(t, p);
            ticket.addProperty("esitoRichiestaIngresso", false);
            ticket.addProperty("DataOraAperturaAccessi", ISO.format(now.isBefore(open) ? open : close));
            res.add("ticket", ticket);
            return res;
        }
        // A UMT card shows its holder's photo until the operator confirms with IsUmtValidated.
        if (t.has("umt") && t.get("umt").getAsBoolean() && !str(req, "IsUmtValidated").equals("true")) {
            JsonObject umt = stato.equals("VD")
                    ? error("777", "Verificare la foto del titolare e confermare l'ingresso")
                    : error("510", gia(t));
            umt.addProperty("IsUmtCard", true);
            umt.addProperty("IsUmtValidCard", true);
            umt.addProperty("PictureBase64", str(data, "umtFoto"));
            JsonObject ticket = ticketInfo(t, p);
            ticket.addProperty("esitoRichiestaIngresso", false);
            umt.add("ticket", ticket);
            return umt;
        }
        if (stato.equals("VT") && voiding)
            return refuse(res, ticketInfo(t, p), gia(t));
        if (voiding) {
            t.addProperty("stato", "VT");
            t.addProperty("validato", GIORNO_ORA.format(now));
        }
        JsonObject ticket = ticketInfo(t, p);
        ticket.addProperty("esitoRichiestaIngresso", true);
        res.add("ticket", ticket);
        return res;
    }

    private static String gia(JsonObject t) {
        return "Titolo gi\u00e0 validato" + (t.has("validato") ? " il " + str(t, "validato") : "");
    }

    private static JsonObject refuse(JsonObject res, JsonObject ticket, String msg) {
        ticket.addProperty("esitoRichiestaIngresso", false);
        ticket.addProperty("messaggioRichiestaIngresso", msg);
        res.add("ticket", ticket);
        return res;
    }

    private JsonObject ticketInfo(JsonObject t, JsonObject p) {
        LocalDateTime start = when(str(p, "quando"));
        String stato = str(t, "stato");
        JsonObject o = new JsonObject();
        o.addProperty("StatoDelTitolo", stato);
        o.addProperty("DescrizioneStatoDelTitolo", STATO.get(stato) + (t.has("validato") ? " il " + str(t, "validato") : ""));
        o.addProperty("TitoloEvento", str(p, "TITOLO"));
        o.addProperty("DataEvento", start.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        o.addProperty("OraEvento", start.format(DateTimeFormatter.ofPattern("HHmm")));
        o.addProperty("Sala", str(venues.get(str(p, "CodiceLocale")), "SALA"));
        o.addProperty("IdPosto", str(t, "posto"));
        o.addProperty("Settore", str(t, "settore"));
        o.addProperty("TipologiaBiglietto", str(t, "tipo"));
        o.addProperty("CorrispettivoLordo", str(t, "prezzo"));
        if (t.has("partecipante"))
            o.add("datiIdentificativiPartecipante", t.get("partecipante").deepCopy());
        return o;
    }

    private JsonObject performancesList(JsonObject req) {
        LocalDateTime from, to;
        try {
            from = LocalDateTime.parse(str(req, "DateFrom"), ISO);
            to = LocalDateTime.parse(str(req, "DateTo"), ISO);
        } catch (RuntimeException e) {
            return error(null, "DateFrom e DateTo devono essere nel formato yyyy-MM-dd'T'HH:mm:ss");
        }
        String locale = str(req, "CodiceLocale");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : performances.values()) {
            LocalDateTime start = when(str(p, "quando"));
            if (!start.isBefore(from) && !start.isAfter(to) && (locale.isEmpty() || locale.equals(str(p, "CodiceLocale"))))
                found.add(p);
        }
        found.sort(Comparator.comparing((JsonObject p) -> str(p, "TITOLO")).thenComparing(p -> when(str(p, "quando"))));
        JsonArray list = new JsonArray();
        for (JsonObject p : found) {
            JsonObject o = new JsonObject();
            o.add("IDCALEND", p.get("IDCALEND"));
            o.addProperty("TITOLO", str(p, "TITOLO"));
            o.addProperty("DATA_ORA", ISO.format(when(str(p, "quando"))));
            o.addProperty("SALA", str(venues.get(str(p, "CodiceLocale")), "SALA"));
            list.add(o);
        }
        JsonObject res = ok();
        res.add("performancesList", list);
        return res;
    }

    private JsonObject accessList(String id) {
        JsonObject p = performances.get(id);
        if (p == null)
            return error(null, "Spettacolo non trovato: " + id);
        JsonObject venue = venues.get(str(p, "CodiceLocale"));
        JsonObject org = data.getAsJsonObject("organizzatore");
        JsonObject perf = new JsonObject();
        perf.addProperty("TITOLO", str(p, "TITOLO"));
        perf.addProperty("DATA_ORA", ISO.format(when(str(p, "quando"))));
        perf.addProperty("SALA", str(venue, "SALA"));
        perf.add("POSTI_SALA", venue.get("POSTI_SALA"));
        perf.addProperty("TIPO_EVENTO", str(p, "TIPO_EVENTO"));

        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("VD", 0);
        counts.put("VT", 0);
        JsonArray detail = new JsonArray();
        for (JsonObject t : tickets.values()) {
            if (!str(t, "IDCALEND").equals(id))
                continue;
            String stato = str(t, "stato");
            counts.merge(stato, 1, Integer::sum);
            JsonObject d = new JsonObject();
            d.addProperty("SIGILLO", str(t, "sigillo"));
            d.addProperty("DESCRIZIONE", STATO.get(stato));
            d.addProperty("POSTO", str(t, "posto"));
            d.addProperty("SETTORE", str(t, "settore"));
            d.addProperty("TIPO_TITOLO", str(t, "tipo"));
            d.addProperty("CORRISPETTIVO_LORDO", str(t, "prezzo"));
            d.addProperty("CODICE_SISTEMA_EMISSIONE", str(org, "CODICE_SISTEMA_EMISSIONE"));
            d.addProperty("CODICE_CARTA_EMISSIONE", str(t, "carta"));
            d.addProperty("DATA_ORA_EMISSIONE", ISO.format(when(str(t, "emesso"))));
            d.addProperty("CODICE_FISCALE_ORGANIZZATORE", str(org, "CODICE_FISCALE_ORGANIZZATORE"));
            d.addProperty("CF_TITOLARE_CA", str(org, "CF_TITOLARE_CA"));
            d.addProperty("CODICE_SISTEMA_CA", str(org, "CODICE_SISTEMA_CA"));
            d.addProperty("DESCR_SUPP_IDENTIFICATIVO", t.has("supporto") ? str(t, "supporto") : "Biglietto elettronico");
            detail.add(d);
        }
        JsonArray grouped = new JsonArray();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("STATO_TITOLO", c.getKey());
            g.addProperty("DESCRIZIONE", GRUPPO.get(c.getKey()));
            g.addProperty("QUANTITA", c.getValue());
            grouped.add(g);
        }
        JsonObject res = ok();
        res.add("performance", perf);
        res.add("accessListGrouped", grouped);
        res.add("accessListDetail", detail);
        return res;
    }

    private JsonObject abbonamento(String code) {
        for (JsonElement e : data.getAsJsonArray("abbonamenti")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "codice").equals(code))
                continue;
            LocalDate dal = today.plusDays(a.get("dal").getAsInt());
            LocalDate al = today.plusDays(a.get("al").getAsInt());
            LocalDate now = LocalDate.now();
            if (now.isBefore(dal))
                return error(null, "Abbonamento valido dal " + GIORNO.format(dal));
            if (now.isAfter(al))
                return error(null, "Abbonamento scaduto il " + GIORNO.format(al));
            JsonObject o = new JsonObject();
            o.addProperty("Codice", code);
            o.addProperty("Descrizione", str(a, "descrizione"));
            o.addProperty("Titolare", str(a, "titolare"));
            o.addProperty("ValidoDal", GIORNO.format(dal));
            o.addProperty("ValidoAl", GIORNO.format(al));
            JsonObject res = ok();
            res.add("abbonamento", o);
            res.addProperty("messaggio", str(a, "descrizione") + " - " + str(a, "titolare") + ", valido fino al " + GIORNO.format(al));
            return res;
        }
        return error(null, "Abbonamento non trovato: " + code);
    }

    /** A data file time "giorno HH:mm": days from the start day, then the time of day. */
    private LocalDateTime when(String rel) {
        String[] parts = rel.trim().split("\\s+");
        return today.plusDays(Integer.parseInt(parts[0])).atTime(LocalTime.parse(parts[1]));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonObject ok() {
        JsonObject res = new JsonObject();
        res.addProperty("esito", true);
        return res;
    }

    private static JsonObject error(String code, String message) {
        JsonObject res = new JsonObject();
        res.addProperty("esito", false);
        if (code != null)
            res.addProperty("errorCode", code);
        res.addProperty("errorMessage", message);
        return res;
    }
}
