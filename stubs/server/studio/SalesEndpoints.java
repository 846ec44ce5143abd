/*
 * Stand-in for the studio's sales API (catalogue feeds, carts, discounts, packages, checkout, payments,
 * billing items, countries, enrollment schedules, the studio's store settings) and its SOAP GetClients
 * call, on in-memory data. The seed's "sales" part holds the catalogue and the reference data; carts
 * and feeds are made here.
 */
package studio;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import studio.StudioServer.Response;

public final class SalesEndpoints {

    private interface Match {
        boolean test(JSONObject entry) throws Exception;
    }

    private interface Change {
        void apply(JSONObject cartPackage) throws Exception;
    }

    private static final class Feed {
        final List<JSONObject> items;
        final long expiresAt;
        boolean pending;

        Feed(List<JSONObject> items, long expiresAt, boolean pending) {
            this.items = items;
            this.expiresAt = expiresAt;
            this.pending = pending;
        }
    }

    private static final String SITE = "/sales/sites/(\\d+)";
    private static final String CART = SITE + "/clients/([^/]+)/cart";
    private static final Pattern TOKEN = Pattern.compile("\\(|\\)|'[^']*'|[^\\s()]+");

    private JSONObject data = new JSONObject();
    private final Map<String, Feed> feeds = new HashMap<>();
    private final Map<String, JSONObject> carts = new HashMap<>();
    private int nextId = 1;
    /** How long a catalogue feed stays, in seconds; at 0 its pages give no expiry. */
    public int feedLifetime = 600;

    public SalesEndpoints(StudioServer server) {
        server.route("GET", SITE + "/catalog/feed", r -> {
            List<JSONObject> items = matching(filter(r.query.get("$filter")));
            return page(newFeed(items, false), items, r);
        });
        server.route("GET", SITE + "/catalog/feeds/([^/]+)", r -> {
            Feed feed = feeds.get(r.path.get(1));
            if (feed == null || feed.expiresAt < System.currentTimeMillis()) return Response.status(404, "no such feed, or it expired");
            if (!feed.pending) return page(r.path.get(1), feed.items, r);
            feed.pending = false;
            return Response.json(new JSONObject().put("catalogFeedId", r.path.get(1)).put("requestPending", true));
        });
        server.route("POST", SITE + "/catalog/classes", r -> reference(matching(e -> has(e, "classTypeIds", r.query.get("classTypeId"))
                && (r.query.get("classScheduleId").isEmpty() || has(e, "classScheduleIds", r.query.get("classScheduleId"))))));
        server.route("POST", SITE + "/catalog/appointments", r -> {
            JSONObject search = new JSONObject(r.body);
            return reference(matching(e -> has(e, "sessionTypeIds", search.opt("sessionTypeId"))
                    && (!search.has("locationId") || has(e, "usedAtLocationId", search.opt("locationId")))));
        });
        server.route("GET", CART, r -> {
            JSONObject cart = cart(r);
            String state = cart.getString("state");
            // the order is processed between two reads
            if (state.equals("OrderCreated")) cart.put("state", "Finalized");
            return Response.json(new JSONObject(cart.toString()).put("state", state));
        });
        server.route("DELETE", CART, r -> {
            carts.remove(r.path.get(0) + "/" + r.path.get(1));
            return Response.json(new JSONObject().put("message", "Cart abandoned: " + r.query.get("reason")));
        });
        server.route("POST", CART + "/items", r -> {
            JSONObject add = new JSONObject(r.body);
            JSONObject entry = entry(add.getString("catalogItemId"));
            if (entry == null) return Response.status(404, "no such catalog item");
            JSONObject cart = cart(r);
            cart.getJSONArray("items").put(new JSONObject().put("catalogItemId", entry.getString("id"))
                    .put("name", entry.getString("name")).put("price", entry.get("price")).put("quantity", add.getInt("quantity")));
            return Response.json(total(cart));
        });
        server.route("POST", CART + "/classschedules/(\\d+)", r -> Response.json(cart(r).append("classScheduleIds", Integer.valueOf(r.path.get(2)))));
        server.route("POST", CART + "/packages", r -> {
            JSONObject entry = entry(new JSONObject(r.body).getJSONObject("catalogPackage").getString("id"));
            if (entry == null) return Response.status(404, "no such package");
            JSONObject cart = cart(r);
            cart.getJSONArray("packages").put(new JSONObject().put("id", "package-" + nextId++).put("catalogPackage", entry).put("isSaved", false));
            return Response.json(total(cart));
        });
        server.route("POST", CART + "/discounts", r -> {
            String code = new JSONObject(r.body).getString("code");
            if (!section("discountCodes").has(code)) return Response.status(404, "unknown discount code " + code);
            JSONObject discount = new JSONObject().put("id", nextId++).put("code", code);
            total(cart(r).append("discounts", discount));
            return Response.json(discount);
        });
        server.route("DELETE", CART + "/discounts/(\\d+)", r -> {
            JSONArray discounts = cart(r).getJSONArray("discounts");
            for (int i = 0; i < discounts.length(); i++) {
                if (discounts.getJSONObject(i).getInt("id") == Integer.parseInt(r.path.get(2))) {
                    discounts.remove(i);
                    total(cart(r));
                    return Response.status(204, "");
                }
            }
            return Response.status(404, "no such discount in the cart");
        });
        server.route("POST", CART + "/checkout", r -> {
            JSONObject cart = cart(r);
            if (cart.getJSONArray("items").length() + cart.getJSONArray("packages").length() == 0) return Response.status(400, "the cart is empty");
            BigDecimal paid = BigDecimal.ZERO;
            for (JSONObject payment : list(cart.getJSONArray("payments"))) paid = paid.add(money(payment.getJSONObject("consumption").get("amount")));
            if (paid.compareTo(money(cart.getJSONObject("totals").get("total"))) < 0) return Response.status(402, "the payments do not cover the total");
            cart.put("state", "OrderCreated");
            return Response.json(new JSONObject().put("message", "Order created"));
        });
        server.route("POST", SITE + "/carts/([^/]+)/payments", r -> {
            JSONObject add = new JSONObject(r.body);
            JSONObject method = section("paymentMethods").optJSONObject(add.getString("paymentMethodId"));
            JSONObject cart = null;
            for (JSONObject each : carts.values()) if (each.getString("id").equals(r.path.get(1))) cart = each;
            if (cart == null || method == null) return Response.status(404, "no such cart or payment method");
            BigDecimal amount = money(add.get("amount"));
            if (method.has("balance") && amount.compareTo(money(method.get("balance"))) > 0) return Response.status(400, "the balance is too low");
            cart.getJSONArray("payments").put(new JSONObject().put("paymentMethod", method).put("consumption", new JSONObject().put("amount", amount)));
            return Response.json(cart);
        });
        server.route("PUT", SITE + "/cartpackages/([^/]+)", r -> updatePackage(r.path.get(1), p -> p.put("locationId", r.query.get("locationId"))));
        server.route("POST", SITE + "/cartpackages/([^/]+)/save", r -> updatePackage(r.path.get(1), p -> p.put("isSaved", true)));
        server.route("GET", SITE + "/paymentmethods/([^/]+)", r -> {
            JSONObject method = section("paymentMethods").optJSONObject(r.path.get(1));
            return method == null ? Response.status(404, "no such payment method") : Response.json(method);
        });
        server.route("GET", SITE + "/paymentconfiguration", r -> Response.json(data.getJSONObject("paymentConfiguration")));
        server.route("GET", "/sales/billinginfoitems", r -> Response.json(data.getJSONArray("billingInfoItems")));
        server.route("GET", "/sales/countries", r -> Response.json(data.getJSONArray("countries")));
        server.route("GET", SITE + "/studio", r -> Response.json(data.getJSONObject("studio")));
        server.route("GET", SITE + "/classschedules/(\\d+)/enrollmentschedules", r -> {
            JSONArray schedules = section("enrollmentSchedules").optJSONArray(r.path.get(1));
            return Response.json(schedules == null ? new JSONArray() : schedules);
        });
        server.route("POST", "/soap/ClientService", r -> {
            JSONObject client = section("clients").optJSONObject(String.valueOf(r.headers.get("x-user-id")));
            // Faults here are sent as a bare soap:Fault element, while SOAP 1.1 places a Fault
            // inside the Envelope's Body.
            if (!r.body.contains("<GetClients") || client == null) return new Response(500, "text/xml", "<soap:Fault>no client for this user</soap:Fault>");
            return new Response(200, "text/xml", "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><GetClientsResponse>"
                    + "<GetClientsResult><Status>Success</Status><Clients><Client><ID>" + client.getString("id") + "</ID><UniqueID>" + client.getString("uniqueId")
                    + "</UniqueID><FirstName>" + client.getString("firstName") + "</FirstName></Client></Clients></GetClientsResult></GetClientsResponse></soap:Body></soap:Envelope>");
        });
    }

    public void seed(JSONObject sales) {
        if (sales != null) data = sales;
    }

    private JSONObject section(String name) {
        JSONObject section = data.optJSONObject(name);
        return section == null ? new JSONObject() : section;
    }

    private JSONObject cart(StudioServer.Request r) throws Exception {
        String key = r.path.get(0) + "/" + r.path.get(1);
        if (!carts.containsKey(key))
            carts.put(key, total(new JSONObject().put("id", "cart-" + nextId++).put("state", "Created").put("items", new JSONArray())
                    .put("packages", new JSONArray()).put("discounts", new JSONArray()).put("payments", new JSONArray())
                    .put("classScheduleIds", new JSONArray()).put("paymentProcessingFailures", new JSONObject())));
        return carts.get(key);
    }

    /** Sets the cart's totals: its items and packages, less its discounts (a percentage of that sum each). */
    private JSONObject total(JSONObject cart) throws Exception {
        BigDecimal subTotal = BigDecimal.ZERO;
        for (JSONObject item : list(cart.getJSONArray("items")))
            subTotal = subTotal.add(money(item.get("price")).multiply(BigDecimal.valueOf(item.getInt("quantity"))));
        for (JSONObject cartPackage : list(cart.getJSONArray("packages")))
            subTotal = subTotal.add(money(cartPackage.getJSONObject("catalogPackage").get("price")));
        BigDecimal discountTotal = BigDecimal.ZERO;
        for (JSONObject discount : list(cart.getJSONArray("discounts"))) {
            BigDecimal percent = money(section("discountCodes").get(discount.getString("code")));
            BigDecimal amount = subTotal.multiply(percent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            discount.put("amount", amount);
            discountTotal = discountTotal.add(amount);
        }
        return cart.put("totals", new JSONObject().put("subTotal", subTotal).put("discountTotal", discountTotal)
                .put("total", subTotal.subtract(discountTotal).max(BigDecimal.ZERO)));
    }

    private Response updatePackage(String id, Change change) throws Exception {
        for (JSONObject cart : carts.values()) {
            for (JSONObject cartPackage : list(cart.getJSONArray("packages"))) {
                if (cartPackage.getString("id").equals(id)) {
                    change.apply(cartPackage);
                    return Response.json(cartPackage);
                }
            }
        }
        return Response.status(404, "no such cart package");
    }

    private String newFeed(List<JSONObject> items, boolean pending) {
        String id = "feed-" + nextId++;
        feeds.put(id, new Feed(items, System.currentTimeMillis() + feedLifetime * 1000L, pending));
        return id;
    }

    /** A feed that the server builds in the background: pending on its first ask. */
    private Response reference(List<JSONObject> items) throws Exception {
        return Response.json(new JSONObject().put("catalogFeedId", newFeed(items, true)).put("expiresIn", feedLifetime));
    }

    private Response page(String feedId, List<JSONObject> items, StudioServer.Request r) throws Exception {
        int skip = Integer.parseInt(r.query.getOrDefault("skip", "0"));
        int take = Integer.parseInt(r.query.getOrDefault("take", "50"));
        JSONArray page = new JSONArray();
        for (JSONObject entry : items.subList(Math.min(skip, items.size()), Math.min(skip + take, items.size()))) {
            page.put(entry.getString("itemType").equals("Package")
                    ? new JSONObject().put("package", new JSONObject(entry.toString()).put("isContract", entry.optBoolean("hasContract")))
                    : new JSONObject().put("item", entry));
        }
        return Response.json(new JSONObject().put("catalogFeedId", feedId).put("skip", skip).put("items", page).put("expiresIn", feedLifetime > 0 ? feedLifetime : null));
    }

    private List<JSONObject> matching(Match match) throws Exception {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject entry : list(data.optJSONArray("catalog"))) if (match.test(entry)) result.add(entry);
        return result;
    }

    private JSONObject entry(String id) throws Exception {
        List<JSONObject> found = matching(e -> e.getString("id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) result.add(array.getJSONObject(i));
        return result;
    }

    /** True when the entry's field holds the value, or lists it. */
    private static boolean has(JSONObject entry, String field, Object value) {
        JSONArray held = entry.optJSONArray(field);
        for (int i = 0; held != null && i < held.length(); i++) if (String.valueOf(held.opt(i)).equals(String.valueOf(value))) return true;
        return held == null && String.valueOf(entry.opt(field)).equals(String.valueOf(value));
    }

    private static BigDecimal money(Object value) {
        return new BigDecimal(String.valueOf(value));
    }

    /** Reads an OData $filter of `Field eq value` terms joined by and/or, grouped with parentheses. */
    private static Match filter(String odata) {
        List<String> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(odata == null ? "" : odata);
        while (m.find()) tokens.add(m.group());
        return tokens.isEmpty() ? e -> true : expression(tokens);
    }

    private static Match expression(List<String> tokens) {
        Match result = term(tokens);
        while (!tokens.isEmpty() && !tokens.get(0).equals(")")) {
            boolean or = tokens.remove(0).equals("or");
            Match left = result, right = term(tokens);
            result = or ? e -> left.test(e) || right.test(e) : e -> left.test(e) && right.test(e);
        }
        return result;
    }

    private static Match term(List<String> tokens) {
        if (tokens.get(0).equals("(")) {
            tokens.remove(0);
            Match inner = expression(tokens);
            tokens.remove(0);
            return inner;
        }
        // OData matches property names as written, but this stub lowers the first letter, so Name
        // eq 'Yoga' tests the entry's name field.
        String field = Character.toLowerCase(tokens.get(0).charAt(0)) + tokens.remove(0).substring(1);
        // OData also defines ne, gt, ge, lt, le, not and functions such as contains; here anything
        // but eq throws.
        if (!tokens.remove(0).equals("eq")) throw new IllegalArgumentException("only eq is supported");
        // OData writes a quote inside a literal as two quotes, but the token pattern here splits
        // such a literal in two, and all quotes are then dropped from the value.
        String value = tokens.remove(0).replace("'", "");
        return e -> has(e, field, value);
    }
}
