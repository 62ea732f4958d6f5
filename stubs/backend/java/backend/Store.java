/*
 * Replacement for the shop backend of the app com.peltaza.androidapp, written for this
 * app; it is not the real backend. Store is the state and the rules: the catalogue (categories,
 * brands, goods with SKUs, stock per area, freight per area), the integral flash sale, coupons,
 * full-reduction activities, and per store user the session tokens, SMS codes, cart, addresses,
 * real-name identities, orders, after-sales, points, favourites, footprints and messages. Every
 * answer is computed from this state; the contract is the app's ApiService/ApiServiceNew and its beans.
 * Gson loads the public seed fields straight from stubs/backend/seed.json; transient fields are
 * runtime state. All calls run under the Store's monitor (Server synchronizes on it).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toSet;

/**
 * Keeps the whole shop in memory: catalogue, users, carts, orders, coupons and points. It is
 * rebuilt from the seed on every Server start, so nothing a client changes survives a restart. The
 * shop never confirms payment, ships, approves offline payment or decides after-sales by itself.
 * These happen only when the token-free debug/ hooks in debug() are called. The debug/clock.html
 * offset added in now() shifts every time-driven rule.
 */
final class Store {
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  static final int TOKEN_INVALID = 220000;
  static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
  static final long PAY_WINDOW = 30 * MIN, TOKEN_LIFE = 7 * DAY, CODE_LIFE = 5 * MIN, AFTER_SALE_WINDOW = 7 * DAY;

  // ---- seed (read by Gson)
  Version version;
  Ad ad;
  List<Area> areas = new ArrayList<>();
  List<Cate> categories = new ArrayList<>();
  List<Brand> brands = new ArrayList<>();
  List<HotWord> hotWords = new ArrayList<>();
  List<Goods> goods = new ArrayList<>();
  List<Promo> promotions = new ArrayList<>();
  List<CouponT> coupons = new ArrayList<>();
  List<Activity> activities = new ArrayList<>();
  List<Notice> notices = new ArrayList<>();
  List<User> users = new ArrayList<>();

  // ---- runtime state
  transient long loadTime, clockOffset, nextId = 10000;
  transient Map<String, String[]> areaPath = new HashMap<>(); // district -> prov code/name, city code/name, dist code/name
  transient Map<Long, Goods> goodsById = new HashMap<>();
  transient Map<Long, Sku> skuById = new HashMap<>();
  transient Map<Long, Goods> goodsOfSku = new HashMap<>();
  transient Map<Long, PromoItem> promoItems = new HashMap<>();
  transient Map<Long, Promo> promoOf = new HashMap<>();
  transient Map<Long, Cate> cateById = new HashMap<>();
  transient Map<Long, Brand> brandById = new HashMap<>();
  transient Map<String, Session> sessions = new HashMap<>();
  transient List<Sms> codes = new ArrayList<>();
  transient Map<String, Object[]> uploads = new HashMap<>(); // path -> {contentType, bytes}
  transient List<Map<String, Object>> feedback = new ArrayList<>(), applications = new ArrayList<>();
  transient SecureRandom random = new SecureRandom();

  static class Version { String versionCode = "0", versionName = "", updateContent = "", url = ""; int isSilent, isForce, isIgnorable = 1; }
  static class Ad { long id, goodsId; String picurlMobile, startTime, endTime; }
  static class Area { String areaId, areaName; List<Area> city, area; }
  static class Cate { long id; String name; List<Cate> sec, thr; }
  static class Brand { long id; String name, first; int hot; }
  static class HotWord { long id; String word; int count; }
  static class Prop { long id; String name; List<String> values = new ArrayList<>(); }
  static class Sku { long id, price, mater; int pack = 1; List<String> values = new ArrayList<>(); Map<String, Integer> stock = new HashMap<>(); }
  static class Goods {
    long id, brandId, cateId, catemId, cateThreeId, jprice;
    String name, spu = "", unit = "", message = "", keywords = "";
    int texes = 1, saleNum, virtualNum, maxBuyNum, views;
    boolean offShelf;
    Map<String, Long> freight = new HashMap<>();
    List<Prop> props = new ArrayList<>();
    List<Sku> skus = new ArrayList<>();
  }
  static class PromoItem { long id, skuId, price; int remain, maxBuyNum; }
  static class Promo { long id; String name, start, end; long startMs, endMs; List<PromoItem> items = new ArrayList<>(); }
  static class CouponT {
    long id, loan, min; String name, useIntroduce = "", remark = "", sendEnd, useEnd;
    int couponType = 1, useType, drawLimit = 1, score; long sendEndMs, useEndMs, createdMs;
    List<Integer> texes = new ArrayList<>(); List<Long> cateIds = new ArrayList<>(), brandIds = new ArrayList<>();
  }
  static class Activity { long id, min, loan; String name; List<Integer> texes = new ArrayList<>(); List<Long> cateIds = new ArrayList<>(); }
  static class Notice { long id, orderId, ms; String title = "", content = "", message = "", created; }
  static class Stream { int score, type = 1; String desc, time, remark = ""; long ms; }
  static class MyCoupon { long id, couponId, orderId; int status = 2; String created, useEnd; long createdMs, useEndMs; }
  static class Trace { String time, context; long ms; }
  static class Express { long id; String expressNo, expressId, expressName, shipped; long shippedMs; List<Trace> traces = new ArrayList<>(); }
  static class Line {
    long id, skuId, promoId, goodsId, afterSaleId, unit, mater, freight, couponShare, cutShare;
    int num, status, pack = 1, texe = 1; String goodsType = "normal", name, property, spu, stockKey;
    Express express; // seed only
    transient List<Express> expresses = new ArrayList<>();
    long gross() { return unit * num + mater * num + freight; }
    long paid() { return gross() - couponShare - cutShare; }
    long value() { return promoId != 0 ? promoId : skuId; }
  }
  static class Order {
    long id, createdMs, paidMs, signedMs, remindedMs, lastTime, myCouponId, couponLoan, activityId, activityLoan, realNameId, goodsTotal, freight, mater;
    int status, texe = 1; String orderNo, created, paid, signed, payType = "", channel = "", remark = "", consignee, phone, address, area, pic, activityName = "";
    List<Line> lines = new ArrayList<>();
    long pay() { return Math.max(1, goodsTotal + freight + mater - couponLoan - activityLoan); }
  }
  static class Address { long id, created, updated; String consigee, phone, area, detail; int deFault, merchant; }
  static class RealName { long id, created, updated; String name, idCard, picW, picB; int fault; }
  static class CartLine { long id, goodsId, value, added; String type; int num; }
  static class AfterSale { long id, lineId, orderId, price, created; String no, type, reason, destroy, pics; int num, status = 1; List<Trace> streams = new ArrayList<>(); }
  static class User {
    long storeId, mchId, operatorId, adminId; int type;
    String storeName, storeNo, storeMobile, storeTel, storeContact, storeArea, storeAddressDetail, opName, opPhone, opNo, password, createTime;
    List<Stream> points = new ArrayList<>();
    List<MyCoupon> coupons = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Notice> messages = new ArrayList<>();
    transient List<CartLine> cart = new ArrayList<>();
    transient List<Address> addresses = new ArrayList<>();
    transient List<RealName> realNames = new ArrayList<>();
    transient LinkedHashMap<Long, Long> favs = new LinkedHashMap<>(), foots = new LinkedHashMap<>();
    transient TreeMap<String, Stream> signs = new TreeMap<>();
    transient List<AfterSale> afterSales = new ArrayList<>();
    transient int notifySwitch; // off until the store turns it on, as the app's switch starts
    transient long createdMs;
  }
  static class Session { String token, verifiedMobile; User u; long expires, verifiedAt; }
  static class Sms { String mobile, code; long operatorId, sent, expires; int sendType, useType; boolean verified; }

  /** A request: parameters of query string and form body merged; token only from the query. */
  static final class Req {
    final Map<String, String> p; final String token, base, contentType; final byte[] body;
    Session session;
    Req(Map<String, String> p, String token, String base, String contentType, byte[] body) {
      this.p = p; this.token = token; this.base = base; this.contentType = contentType; this.body = body;
    }
    String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    boolean has(String k) { return !s(k).isEmpty(); }
    long l(String k) {
      String v = s(k);
      if (v.isEmpty() || v.equals("null")) return 0;
      try { return (long) Double.parseDouble(v); } catch (NumberFormatException e) { throw err("参数格式错误：" + k); }
    }
    int i(String k) { return (int) l(k); }
    int i(String k, int def) { return has(k) ? i(k) : def; }
    String s(String k, String def) { return has(k) ? s(k) : def; }
  }

  static final class ApiError extends RuntimeException {
    final int code;
    ApiError(int code, String msg) { super(msg); this.code = code; }
  }
  static ApiError err(String msg) { return new ApiError(1, msg); }

  // ---- loading
  static Store load(Path seed) {
    try {
      Store s = GSON.fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), Store.class);
      s.init();
      return s;
    } catch (IOException e) {
      throw new IllegalStateException("cannot read seed " + seed, e);
    }
  }

  private void init() {
    loadTime = System.currentTimeMillis();
    for (Area p : areas)
      for (Area c : p.city)
        for (Area d : c.area)
          areaPath.put(d.areaId, new String[]{p.areaId, p.areaName, c.areaId, c.areaName, d.areaId, d.areaName});
    for (Cate c : categories) {
      cateById.put(c.id, c);
      for (Cate s : c.sec) { cateById.put(s.id, s); for (Cate t : s.thr) cateById.put(t.id, t); }
    }
    for (Brand b : brands) brandById.put(b.id, b);
    for (HotWord h : hotWords) h.id = ++nextId;
    for (Goods g : goods) {
      goodsById.put(g.id, g);
      for (Sku s : g.skus) { skuById.put(s.id, s); goodsOfSku.put(s.id, g); }
    }
    for (Promo p : promotions) {
      p.startMs = t(p.start); p.endMs = t(p.end);
      for (PromoItem i : p.items) { promoItems.put(i.id, i); promoOf.put(i.id, p); }
    }
    for (CouponT c : coupons) { c.sendEndMs = t(c.sendEnd); c.useEndMs = t(c.useEnd); c.createdMs = loadTime - 7 * DAY; }
    for (Notice n : notices) n.ms = t(n.created);
    for (User u : users) {
      u.createdMs = t(u.createTime);
      u.createTime = fmt(u.createdMs);
      Address a = new Address();
      a.id = ++nextId; a.consigee = u.storeContact; a.phone = u.storeMobile; a.area = u.storeArea; a.detail = u.storeAddressDetail;
      a.merchant = 1; a.deFault = 1; a.created = a.updated = u.createdMs;
      u.addresses.add(a);
      for (Stream st : u.points) { st.ms = t(st.time); st.time = fmt(st.ms); }
      for (MyCoupon c : u.coupons) {
        c.id = ++nextId; c.createdMs = t(c.created);
        c.useEndMs = c.useEnd != null ? t(c.useEnd) : coupon(c.couponId).useEndMs;
      }
      for (Notice n : u.messages) { n.id = ++nextId; n.ms = t(n.created); n.title = "订单消息"; }
      for (Order o : u.orders) {
        o.createdMs = t(o.created); o.paidMs = t(o.paid); o.signedMs = t(o.signed);
        o.consignee = u.storeContact; o.phone = u.storeMobile; o.area = u.storeArea;
        o.address = areaText(u.storeArea).replace(" ", "") + u.storeAddressDetail;
        for (Line l : o.lines) {
          Sku s = skuById.get(l.skuId); Goods g = goodsOfSku.get(l.skuId);
          l.id = ++nextId; l.goodsId = g.id; l.name = g.name; l.spu = g.spu; l.texe = g.texes; l.pack = s.pack;
          l.unit = s.price * s.pack; l.mater = s.mater; l.freight = freight(g, o.area);
          l.property = property(g, s, s.pack); l.status = o.status; o.texe = g.texes;
          o.goodsTotal += l.unit * l.num; o.freight += l.freight; o.mater += l.mater * l.num;
          if (l.express != null) {
            Express e = l.express; e.id = ++nextId; e.shippedMs = t(e.shipped);
            for (Trace tr : e.traces) { tr.ms = t(tr.time); tr.time = fmt(tr.ms); }
            l.expresses.add(e); l.express = null;
          }
        }
      }
    }
  }

  /**
   * Every deadline reads this shifted clock: the pay window, token and code lifetimes, the
   * after-sale window, promotion times and sign-in days. Adding minutes through debug/clock.html
   * lets a test pass these deadlines without waiting.
   */
  long now() { return System.currentTimeMillis() + clockOffset; }

  /** Seed time: "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd", or relative to the load time like "-2d", "+3h", "-30m". */
  long t(String s) {
    if (s == null || s.isEmpty()) return 0;
    char u = s.charAt(s.length() - 1);
    if ((s.charAt(0) == '-' || s.charAt(0) == '+') && "dhm".indexOf(u) >= 0) {
      long n = Long.parseLong(s.substring(s.charAt(0) == '+' ? 1 : 0, s.length() - 1));
      return loadTime + n * (u == 'd' ? DAY : u == 'h' ? HOUR : MIN);
    }
    long v = parseTime(s, false);
    if (v < 0) throw new IllegalArgumentException("bad seed time " + s);
    return v;
  }

  static String fmt(long ms) { return ms <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }
  static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }

  /** Lenient date parsing for filters; a time means its start (with endOfDay, the end of its day, minute or second). -1 if blank or unknown. */
  static long parseTime(String s, boolean endOfDay) {
    if (s == null || (s = s.trim()).isEmpty() || s.equals("0")) return -1;
    if (s.matches("\\d{12,13}")) return Long.parseLong(s);
    if (s.matches("\\d{10}")) return Long.parseLong(s) * 1000;
    String n = s.replace('/', '-').replace('.', '-').replace('T', ' ');
    if (n.matches("\\d{8}")) n = n.substring(0, 4) + "-" + n.substring(4, 6) + "-" + n.substring(6);
    for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
      if (n.length() != f.length()) continue;
      try {
        SimpleDateFormat df = new SimpleDateFormat(f);
        df.setLenient(false);
        return df.parse(n).getTime() + (!endOfDay ? 0 : n.length() == 10 ? DAY - 1 : n.length() == 16 ? 59999 : 999);
      } catch (ParseException ignored) {
      }
    }
    return -1;
  }

  /** A JSON object from key/value pairs; a key "x$" with a fen amount gives the twins "x" (fen) and "xYUAN" (yuan). */
  static Map<String, Object> m(Object... kv) {
    Map<String, Object> r = new LinkedHashMap<>();
    for (int i = 0; i + 1 < kv.length; i += 2) {
      String k = (String) kv[i];
      if (!k.endsWith("$")) r.put(k, kv[i + 1]);
      else { long f = ((Number) kv[i + 1]).longValue(); r.put(k = k.substring(0, k.length() - 1), f); r.put(k + "YUAN", f / 100.0); }
    }
    return r;
  }
  static double yuan(long fen) { return fen / 100.0; }
  static String yuanS(long fen) { return String.format(Locale.ROOT, "%.2f", fen / 100.0); }
  static <T> List<T> page(List<T> all, int page, int size) {
    if (page < 1) page = 1;
    if (size < 1) size = 10;
    long from = (long) (page - 1) * size;
    if (from >= all.size()) return new ArrayList<>();
    return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
  }
  static Set<Long> ids(String csv) {
    Set<Long> r = new LinkedHashSet<>();
    for (String x : csv.split("[,，\\s]+")) if (x.trim().matches("-?\\d+")) r.add(Long.parseLong(x.trim()));
    return r;
  }
  static String enc(String s) {
    try { return URLEncoder.encode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new IllegalStateException(e); }
  }
  static String across(String key, Object value) { return GSON.toJson(m("app_across", key, "app_across_value", value)); }
  static String acrossUrl(Req r, String key, Object value) { return r.base + "app_across?app_across=" + enc(across(key, value)); }
  static String img(Req r, String name) { return r.base + "img/" + name; }
  static String goodsPic(Req r, Goods g, int n) { return img(r, "goods" + g.id + "_" + n + ".png"); }
  static String brandLogo(Req r, long id) { return img(r, "brand" + id + ".png"); }
  static boolean validMobile(String s) { return s != null && s.matches("1\\d{10}"); }

  String areaText(String code) { String[] p = areaPath.get(code); return p == null ? "" : p[1] + " " + p[3] + " " + p[5]; }
  static String property(Goods g, Sku s, int pack) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < g.props.size() && i < s.values.size(); i++) b.append(g.props.get(i).name).append(':').append(s.values.get(i)).append(';');
    return b.append("包装数:").append(pack).toString();
  }
  Goods goods(long id) { Goods g = goodsById.get(id); if (g == null) throw err("商品不存在"); return g; }
  CouponT coupon(long id) { for (CouponT c : coupons) if (c.id == id) return c; throw err("优惠券不存在"); }
  Brand brand(long id) { Brand b = brandById.get(id); return b != null ? b : new Brand(); }

  /** Stock entry of the SKU for the district: the longest matching code prefix, "*" = everywhere; null = not delivered there. */
  static String stockKey(Sku s, String area) { return bestKey(s.stock.keySet(), area); }
  static String bestKey(Set<String> keys, String area) {
    String best = null; int bl = -1;
    for (String k : keys) {
      int l = k.equals("*") ? 0 : (area != null && area.startsWith(k) ? k.length() : -1);
      if (l > bl) { bl = l; best = k; }
    }
    return best;
  }
  /** Freight of a line of the goods to the district (same prefix rule as stock). */
  static long freight(Goods g, String area) { String k = bestKey(g.freight.keySet(), area); return k == null ? 0 : g.freight.get(k); }
  /** Stock units of a SKU in the area, -1 if not delivered there. */
  static int units(Sku s, String area) { String k = stockKey(s, area); return k == null ? -1 : s.stock.get(k); }
  long minUnit(Goods g) { return g.skus.stream().mapToLong(s -> s.price).min().orElse(0); }
  int remain(Goods g, String area) { return g.skus.stream().mapToInt(s -> Math.max(0, units(s, area))).sum(); }
  int promoStatus(Promo p) { long n = now(); return n < p.startMs ? 0 : n < p.endMs ? 1 : 2; }

  // ---- items (a goods line as the client names it)
  final class Item {
    Goods g; Sku s; PromoItem p; Promo promo; String type; int num; String message = "";
    long unit() { return p != null ? p.price : s.price * s.pack; }
    int pack() { return p != null ? 1 : s.pack; }
    long mater() { return p != null ? 0 : s.mater; }
    long gskuId() { return p != null ? p.id : s.id; }
    long value() { return gskuId(); }
    long gross(String area) { return unit() * num + mater() * num + freight(g, area); }
    /** Line units available in the area (packs, or pieces for promo items); -1 = not delivered there. */
    int avail(String area) {
      int u = units(s, area);
      return u < 0 ? -1 : p != null ? Math.min(p.remain, u) : u / s.pack;
    }
  }

  /** Resolves (goodsType, goodsValue): normal/combal/specialarea = SKU id, integral = promo item id. null if unknown. */
  Item find(String type, long value, int num) {
    Item it = new Item();
    it.type = type == null || type.isEmpty() ? "normal" : type;
    it.num = num;
    if (it.type.equals("integral")) {
      it.p = promoItems.get(value);
      if (it.p == null) return null;
      it.promo = promoOf.get(value);
      it.s = skuById.get(it.p.skuId);
    } else it.s = skuById.get(value);
    if (it.s == null) return null;
    it.g = goodsOfSku.get(it.s.id);
    return it;
  }

  Item item(String type, long value, int num) {
    Item it = find(type, value, num);
    if (it == null) throw err("商品不存在或已下架");
    if (it.g.offShelf) throw err("商品已下架：" + it.g.name);
    if (it.p != null) {
      int st = promoStatus(it.promo);
      if (st == 0) throw err("活动未开始，请耐心等待");
      if (st == 2) throw err("活动已结束：" + it.g.name);
    }
    if (num < 1) throw err("购买数量不能小于1");
    return it;
  }

  List<Item> items(String json, boolean allowEmpty) {
    List<Item> r = new ArrayList<>();
    for (JsonElement e : array(json)) {
      JsonObject o = e.getAsJsonObject();
      Item it = item(str(o, "goodsType"), (long) num(o, "goodsValue"), (int) num(o, "goodsNumber"));
      it.message = str(o, "message");
      r.add(it);
    }
    if (r.isEmpty() && !allowEmpty) throw err("请选择商品");
    return r;
  }
  /** The goods JSON as an array (a single object counts as one element). */
  static JsonArray array(String json) {
    try {
      JsonElement e = new JsonParser().parse(json);
      if (e.isJsonArray()) return e.getAsJsonArray();
      JsonArray a = new JsonArray();
      a.add(e.getAsJsonObject());
      return a;
    } catch (RuntimeException e) {
      throw err("商品信息格式错误");
    }
  }
  static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
  static double num(JsonObject o, String k) {
    JsonElement e = o.get(k);
    try { return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble(); } catch (RuntimeException x) { return 0; }
  }

  // ---- sessions, codes
  User auth(Req r) {
    Session s = r.token == null ? null : sessions.get(r.token);
    if (s == null || s.expires < now()) {
      if (s != null) sessions.remove(r.token);
      throw new ApiError(TOKEN_INVALID, "token失效，请重新登录");
    }
    r.session = s;
    return s.u;
  }

  String lastCode(String mobile) {
    synchronized (this) {
      for (int i = codes.size() - 1; i >= 0; i--)
        if (codes.get(i).mobile.equals(mobile) && codes.get(i).expires > now()) return codes.get(i).code;
      return null;
    }
  }

  /** A code issued for (sendType, useType), unexpired, sent to the mobile or requested by this user. */
  Sms matchCode(String mobile, Integer sendType, Integer useType, String code, User u) {
    for (int i = codes.size() - 1; i >= 0; i--) {
      Sms c = codes.get(i);
      if (c.expires < now() || !c.code.equals(code)) continue;
      if (sendType != null && (c.sendType != sendType || c.useType != useType)) continue;
      if (c.mobile.equals(mobile) || (u != null && c.operatorId == u.operatorId)) return c;
    }
    return null;
  }

  User userByPhone(String phone) { for (User u : users) if (u.opPhone.equals(phone)) return u; return null; }

  /** Time-driven transitions: unpaid orders close after the pay window, signed orders leave the after-sale window. */
  void tick(User u) {
    long n = now();
    for (Order o : u.orders) {
      if (o.status == 1 && o.lastTime < n) {
        release(u, o);
        setStatus(o, 50);
        notify(u, o, "您的订单" + o.orderNo + "超时未支付，已自动关闭。");
      } else if (o.status == 40 && o.signedMs > 0 && o.signedMs + AFTER_SALE_WINDOW < n) setStatus(o, 100);
    }
  }

  void setStatus(Order o, int st) {
    o.status = st;
    for (Line l : o.lines) l.status = st == 30 ? 50 : st; // a cancelled order's lines are closed (no after-sale)
  }

  void notify(User u, Order o, String text) {
    Notice n = new Notice();
    n.id = ++nextId; n.ms = now(); n.created = fmt(n.ms); n.title = "订单消息"; n.message = text; n.orderId = o == null ? 0 : o.id;
    u.messages.add(0, n);
  }

  // ---- dispatch
  Object api(String path, Req r) {
    if (path.startsWith("debug/")) return debug(path.substring(6), r);
    String p = path.startsWith("v2/app/") ? path.substring(7) : path; // the cases below are under v2/app/
    switch (p) {
      case "mch/info/login.html": return login(r);
      case "common/sendCode.html": return sendCode(r);
      case "common/checkCode.html": return checkCode(r);
      case "mch/user/forgetPassword.html": return forgetPassword(r);
      case "mch/info/register.html": return register(r);
      case "common/provinceCityAreaList.html": return areas;
      case "common/version_andriod.html": return version;
      default:
    }
    User u = auth(r);
    tick(u);
    switch (p) {
      case "common/checkToken.html": return "ok";
      case "mch/user/logOutMchStoreUser.html": sessions.remove(r.token); return "已退出登录";
      case "mch/user/changePasswd.html": return changePasswd(u, r);
      case "mch/user/changeLoginAccount.html": return changeLoginAccount(u, r);
      case "mch/user/myPage.html": return myPage(u);
      case "bis/ad/merchantAdvertisement.html": return ad(r);
      case "common/suggest.html": return suggest(u, r);
      // catalogue
      case "bis/classify/list.html": return classify(r);
      case "bis/classify/brandListByFirst.html": return brandsByFirst(r);
      case "goods/cate/communication.html": return cateList(r);
      case "goods/brand/list.html": return brandList(r);
      case "goods/brand/hot/list.html": return brands.stream().filter(b -> b.hot == 1)
          .map(b -> m("id", b.id, "name", b.name, "logo", brandLogo(r, b.id))).collect(toList());
      case "bis/show/hotsearch/list.html": return hotSearch();
      case "goods/searchKey.html": return suggestWords(r);
      case "goods/search.html": return search(u, r);
      case "goods/goodsScanlist.html": return recommend(u, r);
      case "goods/goodsDetail.html": return goodsDetail(u, r);
      case "goods/skus.html": return skus(u, r);
      case "bis/promote/integral/list.html": return seckill(r);
      // cart
      case "mch/shopcar/addShopCar.html": return addCart(u, r);
      case "mch/shopcar/shopcarNum.html": return u.cart.size();
      case "mch/shopcar/shopCarList.html": return cartList(u, r);
      case "mch/shopcar/delShopCar.html": return delCart(u, r);
      // favourites, footprints
      case "mch/favorite/add.html": goods(r.l("goodsId")); u.favs.remove(r.l("goodsId")); u.favs.put(r.l("goodsId"), now()); return "收藏成功";
      case "mch/favorite/exist.html": return u.favs.containsKey(r.l("goodsId"));
      case "mch/favorite/del.html": removeIds(u.favs, r.s("goodsId")); return collects(u, r, 1);
      case "mch/favorite/list.html": return collects(u, r, r.i("page"));
      case "mch/footprint/list.html": return footprints(u, r, r.i("page"));
      case "mch/footprint/del.html": removeIds(u.foots, r.s("goodsId")); return footprints(u, r, 1);
      // addresses, real names
      case "mer/address/addressList.html": return addressList(u);
      case "mer/address/addAddress.html": saveAddress(u, r, null); return addressList(u);
      case "mer/address/updateAddress.html": saveAddress(u, r, address(u, r.l("id"))); return "修改成功";
      case "mer/address/setFault.html": setDefault(u, address(u, r.l("id"))); return "设置成功";
      case "mer/address/delAddress.html": return delAddress(u, r);
      case "mer/address/getCanUseAddress.html": return canUseAddress(u, r);
      case "mch/realname/list.html": return realNames(u);
      case "mch/realname/add.html": saveRealName(u, r, null); return realNames(u);
      case "mch/realname/update.html": saveRealName(u, r, realName(u, r.l("id"))); return realNames(u);
      case "mch/realname/del.html": return delRealName(u, r);
      case "mch/realname/setFault.html": { RealName n = realName(u, r.l("id")); u.realNames.forEach(x -> x.fault = x == n ? 1 : 0); return "设置成功"; }
      case "mch/realname/getCanUseRealNameList.html": return checkRealName(u, r);
      // checkout and orders
      case "order/prepare.html": return prepare(u, r);
      case "mer/coupon/getCanUseCouponList.html": return canUseCoupons(u, r);
      case "bis/activity/getCanUseActivity.html": return canUseActivity(u, r);
      case "order/add.html": return submit(u, r);
      case "order/pay.html": return payBrowse(u, r);
      case "order/payDo.html": return payDo(u, r);
      case "order/cancelOrder.html": return cancel(u, r);
      case "order/receiveAllGoods.html": return receive(u, r);
      // Only remindedMs is recorded; nothing ships in response. The reminder shows up only through
      // debug/reminders.html.
      case "order/notifySendGoods.html": { Order o = order(u, r.l("orderId")); if (o.status < 2 || o.status > 10) throw err("当前订单无需提醒发货"); o.remindedMs = now(); return "已提醒商家发货"; }
      case "order/orderCountAll.html": return orderCount(u);
      case "order/orderList.html": return orderList(u, r);
      case "order/orderDetail.html": return orderDetail(u, order(u, r.l("id")), r);
      case "order/express.html": return express(u, r);
      // after-sale
      case "order/isCanAfterSale.html": afterSaleLine(u, r.l("childId")); return "可以申请售后";
      case "order/canApplyOrder.html": return canApply(u, r);
      case "order/alreadyApplyOrder.html": return alreadyApplied(u, r);
      case "order/addAfterSale.html": return addAfterSale(u, r);
      case "order/afterSaleDetail.html": return afterSaleDetail(u, r);
      // coupons
      case "mer/coupon/getCanDrawCoupons.html": return canDraw(u);
      case "mer/coupon/drawCoupon.html": return draw(u, r);
      case "mer/coupon/getStoreCoupons.html": return storeCoupons(u, r);
      case "mer/coupon/listExchangeCoupons.html": return exchangeList(r);
      case "mer/coupon/exchangeCoupon.html": return exchange(u, r);
      // points
      case "mch/score/signScore.html": return sign(u);
      case "mch/score/signScoreOfWeek.html": return week(u);
      case "mch/score/statisDetail.html": return statis(u);
      case "mch/score/listReceiveStreams.html": return streams(u, r);
      case "mch/score/switchSignNotify.html": u.notifySwitch = r.i("notifySwitch") == 1 ? 1 : 0; return u.notifySwitch == 1 ? "已开启签到提醒" : "已关闭签到提醒";
      case "mch/score/signNotify.html": return u.signs.containsKey(day(now())) ? "今日已签到" : u.notifySwitch == 1 ? "今天还没有签到哦，签到领积分" : "";
      // messages
      case "notice/system.html": return msgPage(notices.stream().sorted((a, b) -> Long.compare(b.ms, a.ms)).collect(toList()), r.i("pageNo"));
      case "notice/order.html": return msgPage(u.messages, r.i("pageNo"));
      default:
    }
    throw new ApiError(404, "接口不存在：" + path);
  }

  // ---- account
  Object login(Req r) {
    String name = r.s("loginName"), pw = r.s("password");
    if (name.isEmpty() || pw.isEmpty()) throw err("请输入账号和密码");
    User u = userByPhone(name);
    if (u == null || !u.password.equals(pw)) throw err("账号或密码错误");
    Session s = new Session();
    s.token = UUID.randomUUID().toString().replace("-", "");
    s.u = u;
    s.expires = now() + TOKEN_LIFE;
    sessions.put(s.token, s);
    return m("token", s.token, "loginVo", loginVo(u));
  }

  Map<String, Object> loginVo(User u) {
    String[] p = areaPath.getOrDefault(u.storeArea, new String[6]);
    return m("storeId", u.storeId, "mchId", u.mchId, "operatorId", u.operatorId, "adminId", u.adminId,
        "storeName", u.storeName, "storeNo", u.storeNo, "storeMobile", u.storeMobile, "storeTel", u.storeTel,
        "storeContact", u.storeContact, "storeProvince", p[0], "storeCity", p[2], "storeArea", u.storeArea,
        "storeAddressDetail", u.storeAddressDetail, "addressFormal", areaText(u.storeArea), "opName", u.opName,
        "opPhone", u.opPhone, "opNo", u.opNo, "type", u.type, "createTime", u.createTime, "updateTime", u.createTime);
  }

  Object sendCode(Req r) {
    String mobile = r.s("mobile");
    if (!validMobile(mobile)) throw err("手机号码格式不正确");
    int st = r.i("sendType"), ut = r.i("useType");
    long n = now();
    for (Sms c : codes)
      if (c.mobile.equals(mobile) && c.sendType == st && c.useType == ut && c.sent + MIN > n) throw err("验证码已发送，请稍后再试");
    Session s = r.token == null ? null : sessions.get(r.token);
    Sms c = new Sms();
    c.mobile = mobile; c.sendType = st; c.useType = ut; c.sent = n; c.expires = n + CODE_LIFE;
    c.code = String.format("%04d", random.nextInt(10000));
    c.operatorId = s != null ? s.u.operatorId : -1;
    codes.add(c);
    // No SMS is sent. The code is only printed here and kept in codes, where Server.lastSmsCode
    // and debug/codes.html read it.
    System.out.println("[backend sms] mobile=" + mobile + " sendType=" + st + " useType=" + ut + " code=" + c.code);
    return "验证码已发送";
  }

  Object checkCode(Req r) {
    Session s = r.token == null ? null : sessions.get(r.token);
    if (s != null && s.expires < now()) s = null;
    if (!r.has("code")) throw err("验证码不能为空");
    Sms c = matchCode(r.s("mobile"), r.i("sendType"), r.i("useType"), r.s("code"), null);
    if (c == null) throw err("验证码错误或已过期");
    c.verified = true;
    if (s != null) { s.verifiedMobile = c.mobile; s.verifiedAt = now(); }
    return "验证成功";
  }

  Object forgetPassword(Req r) {
    String mobile = r.s("mobile"), pw = r.s("password");
    User u = userByPhone(mobile);
    if (u == null) throw err("该手机号未注册");
    boolean ok = false;
    for (Sms c : codes) if (c.mobile.equals(mobile) && c.expires > now()) ok = true;
    if (!ok) throw err("请先获取短信验证码");
    if (pw.length() < 6 || pw.length() > 20) throw err("密码长度为6-20位");
    u.password = pw;
    codes.removeIf(c -> c.mobile.equals(mobile));
    return "密码已重置，请重新登录";
  }

  Object changePasswd(User u, Req r) {
    Sms c = matchCode(u.opPhone, null, null, r.s("code"), u);
    if (c == null) throw err("验证码错误或已过期");
    String pw = r.s("password");
    if (pw.length() < 6 || pw.length() > 20) throw err("密码长度为6-20位");
    u.password = pw;
    codes.remove(c);
    return "密码修改成功";
  }

  Object changeLoginAccount(User u, Req r) {
    String mobile = r.s("newMobile");
    if (!validMobile(mobile)) throw err("手机号码格式不正确");
    if (mobile.equals(u.opPhone)) throw err("新手机号与当前手机号相同");
    if (userByPhone(mobile) != null) throw err("该手机号已被绑定");
    Session s = r.session;
    boolean verified = s.verifiedMobile != null && s.verifiedMobile.equals(mobile) && s.verifiedAt + 10 * MIN > now();
    // the new number verified by checkCode in this session, and code one sent to the current number
    if (!verified || matchCode(u.opPhone, null, null, r.s("code"), null) == null) throw err("验证码错误或已过期");
    u.opPhone = mobile;
    sessions.values().removeIf(x -> x.u == u); // the app logs out after this
    return "修改成功";
  }

  Object register(Req r) {
    for (String k : new String[]{"shopName", "contract", "tel", "areaCode", "addressDetail"})
      if (!r.has(k)) throw err("请完善门店信息：" + k);
    if (!validMobile(r.s("tel"))) throw err("手机号码格式不正确");
    if (!areaPath.containsKey(r.s("areaCode"))) throw err("请选择正确的地区");
    if (userByPhone(r.s("tel")) != null) throw err("该手机号已注册");
    Map<String, Object> a = new LinkedHashMap<>(r.p);
    a.keySet().removeIf(k -> k.startsWith("f_") || k.equals("ip") || k.equals("token"));
    // The application is only stored for debug/applications.html with its pending status. Nothing
    // here ever reviews it or creates a User, so the submitted tel cannot log in afterwards.
    a.put("id", ++nextId); a.put("status", "待审核"); a.put("createTime", fmt(now()));
    applications.add(a);
    return "申请已提交，请等待审核";
  }

  Object suggest(User u, Req r) {
    String msg = r.s("message");
    if (msg.isEmpty()) throw err("请填写反馈内容");
    if (msg.length() > 500) throw err("反馈内容不能超过500字");
    // Feedback is only kept in memory and can be read back through debug/feedback.html.
    feedback.add(m("id", ++nextId, "storeId", u.storeId, "type", r.s("type"), "message", msg, "createTime", fmt(now())));
    return "感谢您的反馈";
  }

  Object myPage(User u) {
    return m("storeName", u.storeName, "opName", u.opName, "storeMobile", u.storeMobile, "storeAddressDetail", u.storeAddressDetail,
        "storeContact", u.storeContact, "storeTel", u.storeTel, "opPhone", u.opPhone, "addressFormal", areaText(u.storeArea), "score", balance(u));
  }

  Object ad(Req r) {
    if (ad == null || t(ad.startTime) > now() || t(ad.endTime) < now()) return null;
    return m("id", ad.id, "picurlMobile", r.base + ad.picurlMobile, "picurlPc", r.base + ad.picurlMobile,
        "hrefMobile", acrossUrl(r, "goods_detail", m("goodsValue", "" + ad.goodsId, "goodsType", "normal")),
        "startTime", fmt(t(ad.startTime)), "endTime", fmt(t(ad.endTime)), "createTime", fmt(t(ad.startTime)), "delFlag", "0");
  }

  // ---- catalogue
  String goodsListJson(String k, long id) { return across("goods_list", m(k, "" + id)); }
  Set<Long> brandsOfCate(long cate) {
    Set<Long> r = new TreeSet<>();
    for (Goods g : goods) if (!g.offShelf && (cate == 0 || g.cateId == cate)) r.add(g.brandId);
    return r;
  }

  Object classify(Req r) {
    List<Object> out = new ArrayList<>();
    for (Cate c : categories) {
      List<Object> sec = new ArrayList<>();
      for (Cate s : c.sec)
        sec.add(m("id", s.id, "name", s.name, "thr", s.thr.stream().map(t -> m("id", t.id, "name", t.name,
            "logo", img(r, "cate" + t.id + ".png"), "url", goodsListJson("cateThreeIds", t.id))).collect(toList())));
      out.add(m("id", c.id, "name", c.name, "ad", img(r, "banner" + c.id + ".png"), "adUrl", goodsListJson("cateIds", c.id),
          "sec", sec, "brand", brandsOfCate(c.id).stream().map(b -> m("id", b, "name", brand(b).name, "logo", brandLogo(r, b))).collect(toList())));
    }
    return out;
  }

  Object brandsByFirst(Req r) {
    TreeMap<String, List<Object>> groups = new TreeMap<>(Comparator.comparing((String x) -> x.equals("#") ? "~" : x)); // A-Z, then #
    for (long id : brandsOfCate(r.l("id"))) {
      Brand b = brand(id);
      String f = b.first != null && b.first.matches("[A-Za-z]") ? b.first.toUpperCase() : "#";
      groups.computeIfAbsent(f, k -> new ArrayList<>()).add(m("id", b.id, "name", b.name, "logo", brandLogo(r, b.id), "first", f));
    }
    return groups.entrySet().stream().map(e -> m("letter", e.getKey(), "brandList", e.getValue())).collect(toList());
  }

  Object cateList(Req r) {
    return categories.stream().map(c -> m("id", c.id, "name", c.name, "picurl", img(r, "cate" + c.id + ".png"),
        "href", goodsListJson("cateIds", c.id), "isSelect", false,
        "brand", brandsOfCate(c.id).stream().map(b -> m("id", b, "name", brand(b).name, "logo", brandLogo(r, b))).collect(toList()),
        "cated", c.sec.stream().map(s -> m("id", s.id, "name", s.name, "logo", img(r, "cate" + s.id + ".png"))).collect(toList())))
        .collect(toList());
  }

  Object brandList(Req r) {
    return brandsOfCate(r.l("cate")).stream().map(id -> { Brand b = brand(id);
      return m("id", b.id, "name", b.name, "logo", brandLogo(r, b.id), "logoBrckground", img(r, "brandbg" + b.id + ".png"), "first", b.first); })
        .collect(toList());
  }

  Object hotSearch() {
    return hotWords.stream().sorted((a, b) -> b.count - a.count).limit(10).map(h -> m("id", h.id, "name", h.word, "type", 1,
        "resource", "app", "created", fmt(loadTime), "update", fmt(now()), "delFlag", 0)).collect(toList());
  }

  Object suggestWords(Req r) {
    String k = r.s("keyWords").toLowerCase();
    Set<String> out = new LinkedHashSet<>();
    if (k.isEmpty()) return new ArrayList<>(out);
    for (HotWord h : hotWords) if (h.word.toLowerCase().contains(k)) out.add(h.word);
    for (Goods g : goods) {
      if (g.offShelf) continue;
      for (String w : g.keywords.split("\\s+")) if (!w.isEmpty() && w.toLowerCase().contains(k)) out.add(w);
      if (g.name.toLowerCase().contains(k)) out.add(g.name);
    }
    for (Brand b : brands) if (b.name.toLowerCase().contains(k)) out.add(b.name);
    return out.stream().limit(10).collect(toList());
  }

  boolean matches(Goods g, String words) {
    String hay = (g.name + " " + g.keywords + " " + g.spu + " " + brand(g.brandId).name + " " + cateName(g)).toLowerCase();
    for (String w : words.toLowerCase().split("\\s+")) if (!w.isEmpty() && !hay.contains(w)) return false;
    return true;
  }
  String cateName(Goods g) {
    StringBuilder b = new StringBuilder();
    for (long id : new long[]{g.cateId, g.catemId, g.cateThreeId}) if (cateById.containsKey(id)) b.append(cateById.get(id).name).append(' ');
    return b.toString();
  }
  static Set<String> values(Goods g) { Set<String> r = new HashSet<>(); for (Prop p : g.props) r.addAll(p.values); return r; }

  /** Search: every filter narrows; each facet lists what the other filters leave, with selected=1 for active entries. */
  Object search(User u, Req r) {
    String words = r.s("words");
    Set<Long> cates = ids(r.s("cateIds")), catems = ids(r.s("catemIds")), thrs = ids(r.s("cateThreeIds")), brs = ids(r.s("brandIds"));
    Set<Long> texes = ids(r.s("texe")), gids = ids(r.s("goodsIds"));
    Set<String> attrs = new LinkedHashSet<>();
    for (String a : r.s("attrs").split("[,，]")) if (!a.trim().isEmpty()) attrs.add(a.trim());
    int page = Math.max(1, r.i("page")), row = r.has("row") ? r.i("row") : r.i("rows", 10);
    if (!words.isEmpty() && page == 1) {
      HotWord h = hotWords.stream().filter(x -> x.word.equalsIgnoreCase(words)).findFirst().orElse(null);
      if (h == null) { h = new HotWord(); h.id = ++nextId; h.word = words; hotWords.add(h); }
      h.count++;
    }
    List<Goods> base = goods.stream().filter(g -> !g.offShelf && matches(g, words) && (texes.isEmpty() || texes.contains((long) g.texes))
        && (gids.isEmpty() || gids.contains(g.id)))
        .collect(toList());
    // which filters a goods passes: 0 cate, 1 catem, 2 brand, 3 attrs, 4 cateThree
    List<boolean[]> pass = base.stream().map(g -> new boolean[]{cates.isEmpty() || cates.contains(g.cateId),
        catems.isEmpty() || catems.contains(g.catemId), brs.isEmpty() || brs.contains(g.brandId),
        values(g).containsAll(attrs), thrs.isEmpty() || thrs.contains(g.cateThreeId)}).collect(toList());
    List<Goods> hit = new ArrayList<>();
    Map<Long, Object> cf = new LinkedHashMap<>(), cmf = new LinkedHashMap<>(), bf = new LinkedHashMap<>();
    Map<String, Set<String>> pf = new LinkedHashMap<>();
    for (int i = 0; i < base.size(); i++) {
      Goods g = base.get(i); boolean[] p = pass.get(i);
      if (all(p, -1)) hit.add(g);
      if (all(p, 0)) { Cate c = cateById.get(g.cateId);
        if (c != null) cf.put(c.id, m("id", c.id, "name", c.name, "picUrl", img(r, "cate" + c.id + ".png"), "hotValue", "", "openStatus", 1, "ratio", 0, "selected", cates.contains(c.id) ? 1 : 0)); }
      if (all(p, 1)) { Cate c = cateById.get(g.catemId);
        if (c != null) cmf.put(c.id, m("id", c.id, "cateId", g.cateId, "name", c.name, "logoUrl", img(r, "cate" + c.id + ".png"), "selected", catems.contains(c.id) ? 1 : 0)); }
      if (all(p, 2)) { Brand b = brand(g.brandId);
        bf.put(b.id, m("id", b.id, "name", b.name, "logo", brandLogo(r, b.id), "first", b.first, "cateId", g.cateId, "openStauts", 1,
            "selected", brs.contains(b.id) ? 1 : 0)); }
      if (all(p, 3)) for (Prop pr : g.props) pf.computeIfAbsent(pr.name, k -> new LinkedHashSet<>()).addAll(pr.values);
    }
    String ob = r.s("orderby");
    boolean asc = !"desc".equalsIgnoreCase(r.s("asc"));
    Comparator<Goods> cmp = ob.equals("f_price") ? Comparator.comparingLong(this::minUnit)
        : ob.equals("f_sale_num") ? Comparator.comparingInt(g -> g.saleNum + g.virtualNum) : null;
    if (cmp != null) hit.sort(asc ? cmp : cmp.reversed());
    String area = defArea(u);
    return m("total", hit.size(),
        "goodsInfoForList", page(hit, page, row).stream().map(g -> m("id", g.id, "goodsName", g.name, "spu", g.spu,
            "picurlLogo", goodsPic(r, g, 1), "price$", minUnit(g), "jprice$", g.jprice, "remain", remain(g, area), "texes", g.texes, "goodsSaleNum", g.saleNum,
            "goodsVirtualNum", g.virtualNum, "grossProfitRate", g.jprice <= 0 ? 0.0 : Math.round((g.jprice - minUnit(g)) * 10000.0 / g.jprice) / 100.0))
            .collect(toList()),
        "goodsCateList", new ArrayList<>(cf.values()), "goodsCateDetailList", new ArrayList<>(cmf.values()),
        "goodsBrandList", new ArrayList<>(bf.values()),
        "pros", pf.entrySet().stream().map(e -> m("name", e.getKey(), "dataList", e.getValue().stream()
            .map(v -> m("name", v, "selected", attrs.contains(v) ? 1L : 0L)).collect(toList()))).collect(toList()));
  }
  static boolean all(boolean[] p, int except) { for (int i = 0; i < p.length; i++) if (i != except && !p[i]) return false; return true; }

  Object recommend(User u, Req r) {
    String area = defArea(u);
    List<Goods> list = goods.stream().filter(g -> !g.offShelf).sorted((a, b) -> (b.saleNum + b.virtualNum) - (a.saleNum + a.virtualNum)).collect(toList());
    return page(list, r.i("page"), r.i("rows", 12)).stream().map(g -> m("id", g.id, "goodsName", g.name,
        "picurlLogo", goodsPic(r, g, 1), "price$", minUnit(g), "jprice$", g.jprice, "remain", remain(g, area), "texe", g.texes, "rate", 0, "sale", (long) g.saleNum + g.virtualNum,
        "cateId", g.cateId, "cateMid", g.catemId, "areaId", 0, "activityId", 0, "goodsSalenum", (long) g.saleNum,
        "goodsScannum", (long) g.views, "delFlag", 0, "createTime", fmt(loadTime))).collect(toList());
  }

  Object goodsDetail(User u, Req r) {
    String type = r.s("goodsType", "normal");
    long value = r.l("goodsValue");
    Goods g; PromoItem p = null; Promo promo = null;
    if (type.equals("integral")) {
      p = promoItems.get(value);
      if (p == null) throw err("活动商品不存在");
      promo = promoOf.get(value);
      g = goodsOfSku.get(p.skuId);
    } else g = goods(value);
    if (g.offShelf) throw err("商品已下架");
    g.views++;
    u.foots.remove(g.id);
    u.foots.put(g.id, now());
    int status = promo == null ? 1 : promoStatus(promo) == 1 ? 1 : promoStatus(promo) == 0 ? 0 : 2;
    boolean promoPrice = p != null && status != 2;
    long min = promoPrice ? p.price : g.skus.stream().mapToLong(s -> s.price * s.pack).min().orElse(0);
    long max = promoPrice ? p.price : g.skus.stream().mapToLong(s -> s.price * s.pack).max().orElse(0);
    List<String> urls = Arrays.asList(goodsPic(r, g, 1), goodsPic(r, g, 2), goodsPic(r, g, 3));
    String html = "<p>" + g.name + "</p><p>" + (g.message.isEmpty() ? "正品保障，门店直供。" : g.message) + "</p>"
        + urls.stream().map(x -> "<p><img src=\"" + x + "\"></p>").collect(joining());
    List<Object> acts = new ArrayList<>();
    for (Activity a : activities)
      if ((a.texes.isEmpty() || a.texes.contains(g.texes)) && (a.cateIds.isEmpty() || a.cateIds.contains(g.cateId)))
        acts.add(m("name", a.name, "href", a.cateIds.isEmpty() ? across("goods_list", m("words", "")) : goodsListJson("cateIds", a.cateIds.get(0))));
    for (CouponT c : coupons)
      if (c.couponType != 3 && c.sendEndMs > now() && couponFits(c, g))
        acts.add(m("name", "领券：" + c.name, "href", across("coupon_list", m("index", "0"))));
    Brand b = brand(g.brandId);
    long brandGoods = goods.stream().filter(x -> x.brandId == g.brandId && !x.offShelf).count();
    return m("maxprice", max, "minprice$", min, "brandSaleNum", (int) brandGoods,
        "shopcarnum", u.cart.size(), "maxBuyNum", p != null ? p.maxBuyNum : g.maxBuyNum, "message", g.message, "status", status,
        "start", promo != null ? promo.startMs : 0L, "end", promo != null ? promo.endMs : 0L, "now", now(),
        "isFavourite", u.favs.containsKey(g.id) ? 1 : 0, "htmlContent", html, "urls", urls, "activity", acts,
        "goodsInfo", m("id", g.id, "goodsName", g.name, "spu", g.spu, "texes", g.texes, "brandId", g.brandId, "cateId", g.cateId,
            "catemId", g.catemId, "picUrl", urls.get(0), "unit", g.unit, "price", min, "jprice$", g.jprice, "rate", 0.0, "goodsTax", 0.0, "goodsSalenum", g.saleNum, "goodsVirtualNum", g.virtualNum),
        "goodsBrand", m("id", b.id, "name", b.name, "logo", brandLogo(r, b.id), "first", b.first, "mark", "", "introduce", "",
            "cateId", g.cateId, "openStauts", 1, "commentNum", 0, "logoBackGround", "", "discount", 0.0, "saleNum", (int) brandGoods),
        "goodsDetail", m("id", g.id, "goodsId", g.id, "goodsPicurls", String.join(",", urls), "htmlContent", html,
            "f_html_content", html, "introduce", g.message));
  }

  /** SKU choice for goods JSON + chosen values + area; see api.md §3 SkuData. */
  Object skus(User u, Req r) {
    JsonObject gj = array(r.s("goods")).get(0).getAsJsonObject();
    long value = (long) num(gj, "goodsValue");
    String area = r.s("area", defArea(u));
    Goods g; PromoItem p = null;
    if (str(gj, "goodsType").equals("integral")) {
      p = promoItems.get(value);
      if (p == null) throw err("活动商品不存在");
      g = goodsOfSku.get(p.skuId);
      if (promoStatus(promoOf.get(value)) == 2) p = null; // the sale is over: the goods sell as normal
    } else g = goods(value);
    List<Item> avail = new ArrayList<>(); // SKUs with at least one line unit in the area
    for (Sku s : g.skus) {
      Item it = new Item(); it.g = g; it.s = s; it.p = p; it.num = Math.max(1, (int) num(gj, "goodsNumber"));
      if ((p == null || p.skuId == s.id) && !g.offShelf && it.avail(area) >= 1) avail.add(it);
    }
    if (avail.isEmpty()) return m("choose", 0L, "sku", new ArrayList<>());
    int n = g.props.size();
    String[] chosen = new String[n];
    for (int i = 0; i < n; i++) for (String v : r.s("chooseProperty").split("[,，]")) if (g.props.get(i).values.contains(v.trim())) chosen[i] = v.trim();
    if (r.s("lowest").equals("1")) chosen = avail.stream().min(Comparator.comparingLong(x -> x.unit() / x.pack())).get().s.values.toArray(chosen);
    for (int i = 0; i < n; i++) { // a group with one possible value is chosen for the user
      final int gi = i;
      Set<String> vs = avail.stream().map(x -> x.s.values.get(gi)).collect(toSet());
      if (chosen[i] == null && vs.size() == 1) chosen[i] = vs.iterator().next();
    }
    List<Object> groups = new ArrayList<>();
    Item match = null;
    for (Item it : avail) if (fits(it.s, chosen, -1, null)) match = it;
    for (int i = 0; i < n; i++) {
      List<Object> data = new ArrayList<>();
      for (String v : g.props.get(i).values) {
        final int gi = i; final String[] ch = chosen;
        data.add(m("f_value_name", v, "clas", v.equals(chosen[i]) ? "item selected"
            : avail.stream().anyMatch(x -> fits(x.s, ch, gi, v)) ? "item" : "item not-selected"));
      }
      groups.add(m("f_properties_id", g.props.get(i).id, "f_properties_name", g.props.get(i).name, "data", data));
    }
    Map<String, Object> out = m("choose", match == null ? 0L : match.s.id, "sku", groups);
    if (match != null) {
      long post = freight(g, area), piece = match.unit() / match.pack(), total = match.gross(area);
      int un = units(match.s, area);
      out.put("ret", m("errorCode", 0, "errorMsg", "", "data", m("better", Math.max(0, g.jprice * match.pack() - match.unit()) * match.num,
          "bestSku", m("skuid", "" + match.s.id, "price", "" + match.unit(), "priceYUAN", yuanS(match.unit()),
              "unitprice", "" + piece, "unitpriceYUAN", yuanS(piece), "postage", "" + post, "postageYUAN", yuanS(post),
              "total", "" + total, "totalYUAN", yuanS(total), "remain", "" + (p != null ? Math.min(p.remain, un) : un),
              "time", "" + match.pack()))));
    }
    return out;
  }
  /** Whether the SKU agrees with the chosen values; with group >= 0 that group must be v and unchosen groups are free, else all must be chosen. */
  static boolean fits(Sku s, String[] chosen, int group, String v) {
    for (int i = 0; i < chosen.length; i++)
      if (i == group ? !s.values.get(i).equals(v) : (chosen[i] == null ? group < 0 : !s.values.get(i).equals(chosen[i]))) return false;
    return true;
  }

  Object seckill(Req r) {
    List<Object> data = new ArrayList<>();
    for (Promo p : promotions.stream().sorted(Comparator.comparingLong(x -> x.startMs)).collect(toList())) {
      int st = promoStatus(p);
      int type = st == 2 ? 3 : st == 1 ? 2 : p.startMs - now() < DAY ? 1 : 0;
      data.add(m("id", p.id, "name", p.name, "tyeName", type == 3 ? "已结束" : type == 2 ? "抢购中" : type == 1 ? "即将开始" : "预告",
          "type", type, "start", p.startMs, "end", p.endMs, "datas", p.items.stream().map(i -> {
            Goods g = goodsOfSku.get(i.skuId); Sku s = skuById.get(i.skuId);
            return m("id", i.id, "goodsName", g.name, "picurl", goodsPic(r, g, 1), "bisIntegralPriceSupYUAN", yuan(i.price),
                "supPrice", yuan(s.price), "price", i.price, "jprice", g.jprice, "remain", i.remain, "isRemind", false);
          }).collect(toList())));
    }
    return m("now", now(), "data", data);
  }

  // ---- cart
  Object addCart(User u, Req r) {
    String type = r.s("goodsType", "normal");
    int num = r.i("goodsNumber");
    if (num < 1) throw err("购买数量不能小于1");
    Item it = item(type, r.l("goodsValue"), num);
    if (r.l("goodsId") != 0 && r.l("goodsId") != it.g.id) throw err("商品信息不一致");
    CartLine line = u.cart.stream().filter(c -> c.type.equals(it.type) && c.value == it.value()).findFirst().orElse(null);
    int total = num + (line == null ? 0 : line.num);
    if (it.p != null && it.p.maxBuyNum > 0 && total + bought(u, it.p.id) > it.p.maxBuyNum) throw err("该商品每店限购" + it.p.maxBuyNum + "件");
    if (total > 9999) throw err("购买数量超出上限");
    if (line == null) {
      line = new CartLine();
      line.id = ++nextId; line.type = it.type; line.value = it.value(); line.goodsId = it.g.id; line.added = now();
      u.cart.add(0, line);
    }
    line.num = total;
    return u.cart.size();
  }

  Object cartList(User u, Req r) {
    String area = r.s("area", defArea(u));
    List<Map<String, List<Object>>> groups = new ArrayList<>(); // by texe 1..3: integral / normal lines
    for (int t = 0; t <= 3; t++) {
      Map<String, List<Object>> g = new LinkedHashMap<>();
      g.put("integral", new ArrayList<>());
      g.put("normal", new ArrayList<>());
      groups.add(g);
    }
    u.cart.removeIf(c -> find(c.type, c.value, c.num) == null);
    int[] counts = new int[4];
    for (CartLine c : u.cart) {
      Item it = find(c.type, c.value, c.num);
      int a = it.avail(area);
      int st = it.g.offShelf || (it.p != null && promoStatus(it.promo) != 1) ? 3 : a < 1 ? 2 : 1;
      long unitPiece = it.p != null ? it.p.price : it.s.price;
      int units = units(it.s, area);
      groups.get(it.g.texes).get(it.p != null ? "integral" : "normal").add(m("id", c.id, "goodsId", it.g.id, "goodsValue", c.value,
          "gskuId", it.gskuId(), "goodsName", it.g.name, "goodsType", c.type, "logo", goodsPic(r, it.g, 1),
          "property", property(it.g, it.s, it.pack()), "spu", it.g.spu, "texe", it.g.texes, "goodsNumber", c.num, "gskuNum", it.pack(),
          "remain", Math.max(0, it.p != null ? Math.min(it.p.remain, units) : units), "price$", unitPiece,
          "totalPrice$", it.unit() + it.mater(), "f_status", st,
          "f_sale", (long) it.g.saleNum + it.g.virtualNum, "isSelect", false));
      counts[it.g.texes]++;
    }
    return m("normalCount", counts[1], "bondedCount", counts[2], "directCount", counts[3],
        "normal", groups.get(1), "bonded", groups.get(2), "direct", groups.get(3));
  }

  Object delCart(User u, Req r) {
    Set<Long> del = ids(r.s("id"));
    if (del.isEmpty() || !u.cart.removeIf(c -> del.contains(c.id))) throw err("购物车中没有该商品");
    return null; // the app's subscriber expects String while the method declares CartData: data stays null
  }

  // ---- favourites, footprints
  static void removeIds(LinkedHashMap<Long, Long> map, String csv) { if (csv.trim().isEmpty()) map.clear(); else map.keySet().removeAll(ids(csv)); }
  static List<Long> newest(LinkedHashMap<Long, Long> map) { List<Long> l = new ArrayList<>(map.keySet()); Collections.reverse(l); return l; }

  Object collects(User u, Req r, int page) {
    return page(newest(u.favs), page, 10).stream().filter(goodsById::containsKey).map(id -> { Goods g = goodsById.get(id);
      return m("id", id, "goodsName", g.name, "spu", g.spu, "picurlLogo", goodsPic(r, g, 1), "priceYUAN", yuan(minUnit(g)),
          "sale", (long) g.saleNum + g.virtualNum, "texes", g.texes, "createTime", fmt(u.favs.get(id)), "isOpen", false); })
        .collect(toList());
  }

  Object footprints(User u, Req r, int page) {
    return page(newest(u.foots), page, 10).stream().filter(goodsById::containsKey).map(id -> { Goods g = goodsById.get(id);
      return m("id", id, "goodsName", g.name, "spu", g.spu, "picurlLogo", goodsPic(r, g, 1), "price", "" + minUnit(g),
          "priceYUAN", yuanS(minUnit(g)), "jprice", "" + g.jprice, "jpriceYUAN", yuanS(g.jprice),
          "sale", "" + (g.saleNum + g.virtualNum), "isFavorite", u.favs.containsKey(id) ? "1" : "0",
          "createTime", fmt(u.foots.get(id)), "texes", g.texes); })
        .collect(toList());
  }

  // ---- addresses
  String defArea(User u) { return defAddress(u).area; }
  Address defAddress(User u) {
    for (Address a : u.addresses) if (a.deFault == 1) return a;
    for (Address a : u.addresses) if (a.merchant == 1) return a;
    return u.addresses.get(0);
  }
  Address address(User u, long id) {
    for (Address a : u.addresses) if (a.id == id) return a;
    throw err("地址不存在");
  }
  Map<String, Object> addressView(User u, Address a) {
    String[] p = areaPath.getOrDefault(a.area, new String[6]);
    return m("id", a.id, "mchId", u.mchId, "storeId", u.storeId, "deFault", a.deFault, "defaultAddress", a.deFault,
        "merchantDefault", (long) a.merchant, "isSelect", false, "addressArea", a.area, "addressCode", a.area,
        "addressProvince", p[0], "addressCity", p[2], "addressDetail", a.detail, "addressFormal", areaText(a.area),
        "totaladdress", areaText(a.area).replace(" ", "") + a.detail, "addressEmail", "", "consigee", a.consigee,
        "consigeePhone", a.phone, "total", "", "createTime", fmt(a.created), "updateTime", fmt(a.updated));
  }
  List<Map<String, Object>> addressList(User u) {
    List<Address> l = new ArrayList<>(u.addresses);
    l.sort((a, b) -> a.deFault != b.deFault ? b.deFault - a.deFault : a.merchant != b.merchant ? b.merchant - a.merchant : Long.compare(b.created, a.created));
    return l.stream().map(a -> addressView(u, a)).collect(toList());
  }
  void saveAddress(User u, Req r, Address a) {
    if (a != null && a.merchant == 1) throw err("门店地址不能修改");
    String name = r.s("consigee"), phone = r.s("consigeePhone"), detail = r.s("addressDetail"), area = r.s("areaCode");
    if (name.isEmpty()) throw err("请填写收货人");
    if (!validMobile(phone)) throw err("请填写正确的手机号码");
    if (!areaPath.containsKey(area)) throw err("请选择正确的省市区");
    if (detail.isEmpty()) throw err("请填写详细地址");
    if (a == null) {
      if (u.addresses.size() >= 20) throw err("最多只能保存20个地址");
      a = new Address(); a.id = ++nextId; a.created = now(); u.addresses.add(a);
    }
    a.consigee = name; a.phone = phone; a.detail = detail; a.area = area; a.updated = now();
    String d = r.s("setDefault");
    if (d.equals("1") || d.equalsIgnoreCase("true")) setDefault(u, a);
    else if (a.deFault == 1 && (d.equals("0") || d.equalsIgnoreCase("false"))) {
      a.deFault = 0;
      for (Address x : u.addresses) if (x.merchant == 1) x.deFault = 1;
    }
  }
  static void setDefault(User u, Address a) { for (Address x : u.addresses) x.deFault = x == a ? 1 : 0; }
  Object delAddress(User u, Req r) {
    Address a = address(u, r.l("id"));
    if (a.merchant == 1) throw err("门店地址不能删除！");
    if (a.deFault == 1) throw err("默认地址不能删除！");
    u.addresses.remove(a);
    return "删除成功";
  }
  /** Addresses split by whether every goods line can be delivered there (the Can bean is a subset of Addresses). */
  Object canUseAddress(User u, Req r) {
    List<Item> its = items(r.s("goods"), true);
    List<Object> can = new ArrayList<>(), nocan = new ArrayList<>();
    for (Map<String, Object> a : addressList(u))
      (its.stream().allMatch(it -> it.avail((String) a.get("addressArea")) >= it.num) ? can : nocan).add(a);
    return m("can", can, "nocan", nocan);
  }

  // ---- real names
  RealName realName(User u, long id) { for (RealName n : u.realNames) if (n.id == id) return n; throw err("身份信息不存在"); }
  List<Object> realNames(User u) {
    long today = startOfDay(now());
    return u.realNames.stream().map(n -> m("id", n.id, "storeId", u.storeId, "mchRealName", n.name, "mchIdcard", n.idCard,
        "mchPicurlW", n.picW, "mchPicurlB", n.picB, "fault", n.fault, "mchDayBuytime", (long) customsOrders(u, n.id, today).size(),
        "createTime", fmt(n.created), "updateTime", fmt(n.updated))).collect(toList());
  }
  void saveRealName(User u, Req r, RealName n) {
    String name = r.s("name"), id = r.s("idCard").toUpperCase();
    if (name.isEmpty()) throw err("请填写真实姓名");
    if (!id.matches("\\d{17}[\\dX]")) throw err("请填写正确的身份证号码");
    for (RealName x : u.realNames) if (x != n && x.idCard.equals(id)) throw err("该身份证已添加");
    if (n == null) { n = new RealName(); n.id = ++nextId; n.created = now(); u.realNames.add(n); }
    n.name = name; n.idCard = id; n.picW = r.s("picurlW"); n.picB = r.s("picurlB"); n.updated = now();
    String d = r.s("isDefault");
    if (d.equals("1") || d.equalsIgnoreCase("true") || u.realNames.size() == 1) { RealName f = n; u.realNames.forEach(x -> x.fault = x == f ? 1 : 0); }
  }
  Object delRealName(User u, Req r) {
    RealName n = realName(u, r.l("id"));
    u.realNames.remove(n);
    if (n.fault == 1 && !u.realNames.isEmpty()) u.realNames.get(0).fault = 1;
    return realNames(u);
  }
  static long startOfDay(long ms) { return parseTime(day(ms), false); }
  List<Order> customsOrders(User u, long realNameId, long since) {
    return u.orders.stream().filter(o -> o.realNameId == realNameId && o.status != 30 && o.status != 50 && o.createdMs >= since).collect(toList());
  }
  /** The customs gate: ≤2 orders per identity per day, ≤20000 yuan per year (≤2000 per order is checked at submit). */
  void customs(User u, RealName n, long orderGoods) {
    if (customsOrders(u, n.id, startOfDay(now())).size() >= 2) throw err("根据海关规定，同一身份证每天最多购买2单");
    long year = parseTime(new SimpleDateFormat("yyyy").format(new Date(now())) + "-01-01", false);
    long sum = customsOrders(u, n.id, year).stream().mapToLong(o -> o.goodsTotal).sum();
    if (sum + orderGoods > 2_000_000) throw err("根据海关规定，同一身份证每年跨境消费不能超过20000元");
  }
  Object checkRealName(User u, Req r) {
    String id = r.s("idCard").toUpperCase();
    RealName n = u.realNames.stream().filter(x -> x.idCard.equals(id)).findFirst().orElse(null);
    if (n == null) throw err("请先添加身份信息");
    customs(u, n, 0);
    return "身份信息可用";
  }

  // ---- checkout
  void checkItems(User u, List<Item> its, String area, boolean strictArea) {
    int texes = its.get(0).g.texes;
    for (Item it : its) {
      if (it.g.texes != texes) throw err("一般贸易与跨境商品请分开下单");
      if (texes != 1 && it.num > 1) throw err("跨境和海外直邮商品限购一件");
      int a = it.avail(area);
      if (a < 0 && strictArea) throw err("该地区无货！");
      if (a >= 0 && a < it.num) throw err(a == 0 ? "该地区无货！" : "商品库存不足：" + it.g.name);
      if (it.p != null && it.p.maxBuyNum > 0 && it.num + bought(u, it.p.id) > it.p.maxBuyNum) throw err("该商品每店限购" + it.p.maxBuyNum + "件");
    }
  }
  int bought(User u, long promoId) {
    return u.orders.stream().filter(o -> o.status != 30 && o.status != 50).flatMap(o -> o.lines.stream())
        .filter(l -> l.promoId == promoId).mapToInt(l -> l.num).sum();
  }
  Map<String, Object> goodsBo(Item it) {
    return m("goodsId", it.g.id, "goodsType", it.type, "goodsValue", it.value(), "price", it.unit(), "goodsNumber", it.num,
        "texe", it.g.texes, "message", it.message, "cate", it.g.cateId, "brand", it.g.brandId);
  }

  Object prepare(User u, Req r) {
    List<Item> its = items(r.s("goods"), false);
    String area = r.s("area", defArea(u));
    checkItems(u, its, area, false);
    List<Object> vos = new ArrayList<>();
    long total = 0; int count = 0;
    for (Item it : its) {
      long fr = it.avail(area) < 0 ? 0 : freight(it.g, area);
      total += it.unit() * it.num + it.mater() * it.num + fr;
      count += it.num;
      vos.add(m("id", it.value(), "goodsId", it.g.id, "gskuId", it.gskuId(), "goodsCate", it.g.cateId, "goodsCateM", it.g.catemId,
          "goodsBrand", it.g.brandId, "goodsName", it.g.name, "picurlLogo", goodsPic(r, it.g, 1), "property", property(it.g, it.s, it.pack()),
          "texes", it.g.texes, "sale", (long) it.g.saleNum + it.g.virtualNum, "unitPrice$", it.unit(), "fright$", fr,
          "mater$", it.mater(), "goodsTypeBo", goodsBo(it)));
    }
    return m("goods", GSON.toJson(its.stream().map(this::goodsBo).collect(toList())), "returnVos", vos,
        "totalPrice", total, "totalNumber", count);
  }

  int cStatus(MyCoupon c) { return c.status == 2 && c.useEndMs < now() ? 4 : c.status; }
  boolean couponFits(CouponT t, Goods g) {
    return (t.texes.isEmpty() || t.texes.contains(g.texes)) && (t.cateIds.isEmpty() || t.cateIds.contains(g.cateId))
        && (t.brandIds.isEmpty() || t.brandIds.contains(g.brandId));
  }
  long couponBase(CouponT t, List<Item> its) { return its.stream().filter(i -> couponFits(t, i.g)).mapToLong(i -> i.unit() * i.num).sum(); }

  Object canUseCoupons(User u, Req r) {
    List<Item> its = items(r.s("goodsInfo"), false);
    String area = r.s("area", defArea(u));
    for (Item it : its) if (it.avail(area) < it.num) throw err("该地区无货！");
    List<Object> can = new ArrayList<>(), cannot = new ArrayList<>();
    for (MyCoupon c : u.coupons) {
      if (cStatus(c) != 2) continue;
      CouponT t = coupon(c.couponId);
      long base = couponBase(t, its);
      String why = base == 0 ? "所选商品不在使用范围内" : base < t.min ? "还差" + yuanS(t.min - base) + "元可用" : "";
      Map<String, Object> v = m("id", c.id, "couponName", t.name, "couponLoan", t.loan, "couponLoanYuan", yuan(t.loan),
          "couponType", t.couponType, "useType", t.useType, "useIntroduce", t.useIntroduce, "canNotUseDesc", why);
      (why.isEmpty() ? can : cannot).add(v);
    }
    return m("canUseCoupons", can, "canNotUseCoupons", cannot);
  }

  /** The best full-reduction for lines given as {price (fen, line total), cate, texe}, after the coupon's loan. */
  Activity bestActivity(List<long[]> lines, long couponLoan) {
    Activity best = null;
    for (Activity a : activities) {
      long base = lines.stream().filter(l -> (a.texes.isEmpty() || a.texes.contains((int) l[2])) && (a.cateIds.isEmpty() || a.cateIds.contains(l[1])))
          .mapToLong(l -> l[0]).sum();
      if (base > 0 && base - couponLoan >= a.min && (best == null || a.loan > best.loan)) best = a;
    }
    return best;
  }
  long myCouponLoan(User u, long id) {
    if (id <= 0) return 0;
    for (MyCoupon c : u.coupons) if (c.id == id && cStatus(c) == 2) return coupon(c.couponId).loan;
    return 0;
  }

  Object canUseActivity(User u, Req r) {
    List<long[]> lines = new ArrayList<>();
    for (JsonElement e : array(r.s("goods"))) {
      JsonObject o = e.getAsJsonObject();
      Goods g = goodsById.get((long) num(o, "goodsId"));
      lines.add(new long[]{(long) num(o, "price"), g != null ? g.cateId : (long) num(o, "cate"), g != null ? g.texes : (long) num(o, "texe")});
    }
    Activity a = bestActivity(lines, myCouponLoan(u, r.l("couponId")));
    return a == null ? m("activityId", 0L, "name", "", "loan", 0L, "loanYUAN", 0.0)
        : m("activityId", a.id, "name", a.name, "loan$", a.loan);
  }

  Object submit(User u, Req r) {
    List<Item> its = items(r.s("goods"), false);
    if (!r.has("addressId")) throw err("你还没有选择收货地址!");
    Address addr = address(u, r.l("addressId"));
    checkItems(u, its, addr.area, true);
    int texes = its.get(0).g.texes;
    long goodsTotal = its.stream().mapToLong(i -> i.unit() * i.num).sum();
    RealName rn = null;
    if (texes != 1) {
      if (!r.has("declationId")) throw err("根据海关要求购买跨境、直邮商品需提供身份信息哦~");
      rn = realName(u, r.l("declationId"));
      if (texes == 3 && (rn.picW == null || rn.picW.isEmpty() || rn.picB == null || rn.picB.isEmpty()))
        throw err("根据海关要求购买直邮商品需提供身份证照片哦~");
      if (goodsTotal > 200_000) throw err("根据海关规定，跨境商品单笔订单不能超过2000元");
      customs(u, rn, goodsTotal);
    }
    MyCoupon mc = null; long couponLoan = 0;
    if (r.l("coupon") > 0) {
      mc = u.coupons.stream().filter(c -> c.id == r.l("coupon") && cStatus(c) == 2).findFirst().orElse(null);
      if (mc == null) throw err("优惠券不可用");
      CouponT t = coupon(mc.couponId);
      long base = couponBase(t, its);
      if (base == 0 || base < t.min) throw err("优惠券不满足使用条件");
      couponLoan = t.loan;
    }
    Order o = new Order();
    o.id = ++nextId;
    o.createdMs = now(); o.lastTime = o.createdMs + PAY_WINDOW; o.status = 1; o.texe = texes;
    o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createdMs)) + o.id;
    o.consignee = addr.consigee; o.phone = addr.phone; o.area = addr.area; o.address = areaText(addr.area).replace(" ", "") + addr.detail;
    o.realNameId = rn == null ? 0 : rn.id;
    for (Item it : its) {
      if (!it.message.isEmpty()) o.remark = it.message;
      Line l = new Line();
      l.id = ++nextId; l.skuId = it.s.id; l.promoId = it.p != null ? it.p.id : 0; l.goodsId = it.g.id; l.goodsType = it.type;
      l.num = it.num; l.pack = it.pack(); l.unit = it.unit(); l.mater = it.mater(); l.freight = freight(it.g, addr.area);
      l.name = it.g.name; l.spu = it.g.spu; l.texe = it.g.texes; l.property = property(it.g, it.s, it.pack()); l.status = 1;
      o.lines.add(l);
      o.goodsTotal += l.unit * l.num; o.freight += l.freight; o.mater += l.mater * l.num;
    }
    List<long[]> al = o.lines.stream().map(l -> new long[]{l.gross(), goodsById.get(l.goodsId).cateId, l.texe}).collect(toList());
    Activity act = bestActivity(al, couponLoan);
    if (r.l("activity") > 0 && (act == null || act.id != r.l("activity"))) throw err("优惠活动已失效");
    if (act != null) { o.activityId = act.id; o.activityLoan = act.loan; o.activityName = act.name; }
    o.couponLoan = couponLoan;
    share(o);
    // take stock and the coupon, drop the bought lines from the cart
    for (int i = 0; i < its.size(); i++) {
      Item it = its.get(i); Line l = o.lines.get(i);
      l.stockKey = stockKey(it.s, addr.area);
      it.s.stock.put(l.stockKey, it.s.stock.get(l.stockKey) - l.num * l.pack);
      if (it.p != null) it.p.remain -= l.num;
      it.g.saleNum += l.num * l.pack;
      u.cart.removeIf(c -> c.type.equals(it.type) && c.value == it.value());
    }
    if (mc != null) { mc.status = 3; mc.orderId = o.id; o.myCouponId = mc.id; }
    u.orders.add(0, o);
    notify(u, o, "您的订单" + o.orderNo + "已提交，请在30分钟内完成支付。");
    return m("orderId", o.id, "orderNo", o.orderNo, "lastPayTime", o.lastTime, "totalPrice", yuanS(o.goodsTotal + o.mater),
        "postage", yuanS(o.freight), "coupons", yuanS(o.couponLoan + o.activityLoan), "materials", yuanS(o.mater), "payPrice", yuanS(o.pay()));
  }

  /** Spreads the coupon and the activity over the lines in proportion to their gross, for refunds. */
  static void share(Order o) {
    long gross = o.lines.stream().mapToLong(Line::gross).sum(), c = o.couponLoan, a = o.activityLoan;
    for (int i = 0; i < o.lines.size(); i++) {
      Line l = o.lines.get(i);
      boolean last = i == o.lines.size() - 1;
      l.couponShare = last ? c : gross == 0 ? 0 : o.couponLoan * l.gross() / gross;
      l.cutShare = last ? a : gross == 0 ? 0 : o.activityLoan * l.gross() / gross;
      c -= l.couponShare; a -= l.cutShare;
    }
  }

  /** Gives back stock, promo stock, sales and the coupon of an order that will not be paid. */
  void release(User u, Order o) {
    for (Line l : o.lines) {
      Sku s = skuById.get(l.skuId);
      if (s != null && l.stockKey != null) s.stock.merge(l.stockKey, l.num * l.pack, Integer::sum);
      if (l.promoId != 0 && promoItems.containsKey(l.promoId)) promoItems.get(l.promoId).remain += l.num;
      if (goodsById.containsKey(l.goodsId)) goodsById.get(l.goodsId).saleNum -= l.num * l.pack;
    }
    for (MyCoupon c : u.coupons) if (c.id == o.myCouponId && c.status == 3) { c.status = 2; c.orderId = 0; }
  }

  Order order(User u, long id) {
    for (Order o : u.orders) if (o.id == id) return o;
    throw err("订单不存在");
  }
  Order orderByNo(User u, String no) {
    for (Order o : u.orders) if (o.orderNo.equals(no)) return o;
    throw err("订单不存在");
  }

  Object payBrowse(User u, Req r) {
    Order o = orderByNo(u, r.s("orderNo"));
    if (o.status != 1 && o.status != 50) throw err(o.status == 30 ? "订单已取消" : "订单已支付，请勿重复支付");
    long old = o.goodsTotal + o.freight + o.mater;
    return m("orderId", o.id, "orderNo", o.orderNo, "end", o.lastTime, "now", now(), "totalp$", o.pay(),
        "oldTotalP", old, "activity", o.activityLoan, "coupons", o.couponLoan, "postage", o.freight,
        "materials", o.mater, "subsidy", 0.0);
  }

  Object payDo(User u, Req r) {
    Order o = order(u, r.l("order"));
    if (o.status != 1) throw err(o.status == 50 ? "订单已超时关闭" : o.status == 30 ? "订单已取消" : "订单已支付，请勿重复支付");
    String type = r.s("payType");
    String notifyUrl = r.base + "debug/pay.html?orderNo=" + o.orderNo;
    if (type.equals("appzfb")) {
      o.channel = "支付宝";
      String biz = GSON.toJson(m("out_trade_no", o.orderNo, "total_amount", yuanS(o.pay()), "subject", "订单" + o.orderNo, "product_code", "QUICK_MSECURITY_PAY"));
      // The order string carries the fixed text STUB as its signature and a notify_url pointing at
      // this server's debug/pay.html, so it cannot complete a real Alipay payment. The order stays
      // at status 1 until debug/pay.html is called. markPaid then records the channel set just
      // above as the pay type, unless the hook names another one.
      String data = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&version=1.0&timestamp="
          + enc(fmt(now())) + "&notify_url=" + enc(notifyUrl) + "&biz_content=" + enc(biz) + "&sign=STUB";
      return m("errCode", 0L, "errMsg", "ok", "data", data);
    }
    if (type.equals("appweixin")) {
      o.channel = "微信支付";
      // The WeChat Pay parameters use a placeholder app id and a random sign rather than one
      // computed over the fields, so they cannot complete a real payment. Only debug/pay.html
      // moves the order on from status 1.
      return m("errCode", "0", "data", m("appId", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + o.orderNo,
          "nonceStr", Long.toHexString(random.nextLong()), "timeStamp", "" + now() / 1000,
          "sign", Long.toHexString(random.nextLong()).toUpperCase(), "signType", "MD5", "notifyUrl", notifyUrl));
    }
    if (!r.has("picurl")) throw err("请上传付款凭证");
    // The offline voucher is accepted as given and the order waits at status 2. Only
    // debug/pay.html approves it, through markPaid moving the order from 2 to 3; no review happens
    // anywhere else in the shop.
    setStatus(o, 2);
    o.payType = "线下支付"; o.pic = r.s("picurl"); o.paidMs = now();
    notify(u, o, "您的订单" + o.orderNo + "线下付款凭证已提交，等待审核。");
    return m("errorCode", 0, "total", o.pay(), "orderNo", o.orderNo);
  }

  /** Marks an order paid (online: 1 → 3) or its offline payment approved (2 → 3). Used by debug/pay.html (also the notify_url). */
  Object markPaid(User u, Order o, String via) {
    if (o.status == 1) {
      o.payType = !via.isEmpty() ? via : !o.channel.isEmpty() ? o.channel : "在线支付";
      o.paidMs = now();
    } else if (o.status != 2) throw err("订单状态不是待支付");
    setStatus(o, 3);
    notify(u, o, "您的订单" + o.orderNo + "已付款成功，商家正在备货。");
    return "ok";
  }

  Object cancel(User u, Req r) {
    Order o = order(u, r.l("orderId"));
    if (o.status != 1) throw err("当前订单状态不能取消");
    release(u, o);
    setStatus(o, 30);
    notify(u, o, "您的订单" + o.orderNo + "已取消。");
    return "订单已取消";
  }

  Object receive(User u, Req r) {
    Order o = order(u, r.l("orderId"));
    if (o.status != 20 && o.status != 25) throw err("当前订单状态不能签收");
    setStatus(o, 40);
    o.signedMs = now();
    for (Line l : o.lines) for (Express e : l.expresses) {
      if (e.traces.stream().noneMatch(x -> x.context.startsWith("已签收"))) e.traces.add(trace("已签收，签收人：门店"));
    }
    notify(u, o, "您的订单" + o.orderNo + "已签收，如有问题可申请售后。");
    return "签收成功";
  }

  Object orderCount(User u) {
    return m("waitPay", count(u, 1, 1), "inProgress", count(u, 2, 10), "waitSign", count(u, 20, 25));
  }
  static int count(User u, int from, int to) { return (int) u.orders.stream().filter(o -> o.status >= from && o.status <= to).count(); }

  static String statusName(int s) {
    switch (s) {
      case 1: return "待付款";
      case 2: return "已付款，待审核";
      case 3: case 10: return "待发货";
      case 20: return "部分发货";
      case 25: return "已发货";
      case 30: return "已取消";
      case 40: return "已完成";
      case 50: return "已关闭";
      case 100: return "交易完成";
      default: return "处理中";
    }
  }

  Object orderList(User u, Req r) {
    Set<Long> st = ids(r.s("status"));
    Set<Long> tx = ids(r.s("texe"));
    String no = r.s("orderNo"), exp = r.s("expNo"), name = r.s("goodsName").toLowerCase();
    long from = parseTime(r.s("payTimeStart"), false), to = parseTime(r.s("payTimeEnd"), true);
    List<Order> hit = u.orders.stream().filter(o -> (st.isEmpty() || st.contains((long) o.status)) && (tx.isEmpty() || tx.contains((long) o.texe))
        && (no.isEmpty() || o.orderNo.contains(no))
        && (exp.isEmpty() || o.lines.stream().anyMatch(l -> l.expresses.stream().anyMatch(e -> e.expressNo.contains(exp))))
        && (name.isEmpty() || o.lines.stream().anyMatch(l -> l.name.toLowerCase().contains(name)))
        && (from < 0 || (o.paidMs > 0 ? o.paidMs : o.createdMs) >= from) && (to < 0 || (o.paidMs > 0 ? o.paidMs : o.createdMs) <= to))
        .sorted((a, b) -> Long.compare(b.createdMs, a.createdMs)).collect(toList());
    return m("total", hit.size(), "list", page(hit, r.i("page"), r.i("rows", 12)).stream().map(o -> m(
        "id", o.id, "orderId", o.id, "orderNo", o.orderNo, "orderNum", (long) o.lines.stream().mapToInt(l -> l.num).sum(),
        "created", fmt(o.createdMs), "payTime", fmt(o.paidMs), "lastPayTime", o.lastTime, "texe", o.texe,
        "goodsType", o.lines.get(0).goodsType, "orderStatus", o.status, "orderStatusName", statusName(o.status),
        "totalPrice$", o.pay(), "totalFreight$", o.freight,
        "reduce$", o.couponLoan + o.activityLoan,
        "goodsList", o.lines.stream().map(l -> m("orderChildId", l.id, "goodsId", l.goodsId, "goodsValue", l.value(), "goodsName", l.name,
            "goodsType", l.goodsType, "picurl", goodsPic(r, goodsById.get(l.goodsId), 1), "property", l.property, "spu", l.spu, "num", l.num,
            "orderGoodsStatus", l.status, "price$", l.unit, "freight$", l.freight, "coupon$", l.couponShare,
            "fullcut$", l.cutShare)).collect(toList())))
        .collect(toList()));
  }

  Object orderDetail(User u, Order o, Req r) {
    return m("id", o.id, "orderNo", o.orderNo, "createTime", fmt(o.createdMs), "orderStatus", o.status, "orderStatusName", statusName(o.status),
        "payType", o.payType, "payTime", fmt(o.paidMs), "lastTime", o.lastTime, "now", now(), "acceptConsigee", o.consignee,
        "acceptConsigeephone", o.phone, "acceptAddress", o.address, "remark", o.remark, "alertmess", o.status == 1 ? "请在" + fmt(o.lastTime) + "前完成支付，超时订单将自动关闭" : statusName(o.status),
        "totalPrice$", o.pay(), "totalFreight$", o.freight,
        "totalCoupon$", o.couponLoan, "totalActivity$", o.activityLoan, "goodsList", o.lines.stream().map(l -> { Goods g = goodsById.get(l.goodsId);
          return m("orderChildId", l.id, "goodsId", l.goodsId, "goodsValue", l.value(), "goodsName", l.name, "goodsType", l.goodsType,
              "picurl", goodsPic(r, g, 1), "property", l.property, "spu", l.spu, "texe", l.texe, "num", l.num,
              "price$", l.gross(), "freight$", l.freight,
              "totalPriceYUAN", yuan(l.paid()), "fullcut", l.cutShare, "coupon", l.couponShare,
              "orderGoodsStatus", l.status, "afterSaleId", (int) l.afterSaleId, "orderExpress", l.expresses.stream().map(e -> m(
                  "id", e.id, "orderId", o.id, "orderChildId", l.id, "expressNo", e.expressNo, "expressName", e.expressName,
                  "expressId", e.expressId, "createTime", fmt(e.shippedMs), "updateTime", fmt(e.traces.isEmpty() ? e.shippedMs
                      : e.traces.get(e.traces.size() - 1).ms))).collect(toList())); })
            .collect(toList()));
  }

  Object express(User u, Req r) {
    String no = r.s("expressNo"), com = r.s("expressId");
    for (Order o : u.orders) for (Line l : o.lines) for (Express e : l.expresses) {
      if (!e.expressNo.equals(no) || (!com.isEmpty() && !com.equals(e.expressId))) continue;
      List<Trace> ts = new ArrayList<>(e.traces);
      ts.sort((a, b) -> Long.compare(b.ms, a.ms));
      boolean signed = ts.stream().anyMatch(t -> t.context.startsWith("已签收"));
      return m("id", e.id, "nu", e.expressNo, "com", e.expressId, "state", signed ? "3" : "0", "autoCheck", "0",
          "data", GSON.toJson(ts.stream().map(t -> m("time", t.time, "ftime", t.time, "context", t.context)).collect(toList())),
          "expressPcUrl", e.expressId.equals("shunfeng") ? "https://www.sf-express.com/" : "https://www.kuaidi100.com/");
    }
    throw err("暂无物流信息");
  }

  // ---- after-sale
  Object[] afterSaleLine(User u, long lineId) {
    for (Order o : u.orders) for (Line l : o.lines) if (l.id == lineId) {
      if (l.afterSaleId != 0) throw err("该商品已申请过售后");
      if (!eligible(o, l)) throw err("该商品当前不能申请售后");
      return new Object[]{o, l};
    }
    throw err("订单商品不存在");
  }
  static boolean eligible(Order o, Line l) {
    return l.afterSaleId == 0 && ((l.status > 2 && l.status < 50) || l.status == -2) && o.status != 30 && o.status != 50 && o.status != 100;
  }

  Object canApply(User u, Req r) {
    String tx = r.s("texe"), q = r.s("searchInfo").toLowerCase();
    long from = parseTime(r.s("startDate"), false), to = parseTime(r.s("endDate"), true);
    List<Order> hit = u.orders.stream().filter(o -> o.lines.stream().anyMatch(l -> eligible(o, l))
        && (tx.isEmpty() || tx.equals("0") || tx.equals("" + o.texe)) && (from < 0 || o.createdMs >= from) && (to < 0 || o.createdMs <= to)
        && (q.isEmpty() || o.orderNo.contains(q) || o.lines.stream().anyMatch(l -> l.name.toLowerCase().contains(q))))
        .sorted((a, b) -> Long.compare(b.createdMs, a.createdMs)).collect(toList());
    return m("total", hit.size(), "data", page(hit, r.i("page"), r.i("limit", 10)).stream().map(o -> m(
        "orderNo", o.orderNo, "consigee", o.consignee, "createTime", fmt(o.createdMs), "payType", o.payType, "resource", "app",
        "totalPrice", "" + o.pay(), "totalPriceYUAN", yuanS(o.pay()), "totalFreight", "" + o.freight,
        "totalFreightYUAN", yuanS(o.freight), "afterSaleList", o.lines.stream().filter(l -> eligible(o, l)).map(l -> {
          Goods g = goodsById.get(l.goodsId);
          return m("id", (int) l.id, "orderId", (int) o.id, "orderChildNo", o.orderNo + "-" + l.id, "goodsId", (int) l.goodsId,
              "goodsValue", (int) l.value(), "goodsSku", (int) l.skuId, "goodsGsku", (int) l.value(), "goodsName", l.name,
              "goodsSkuName", l.property, "goodsSkuPicurl", goodsPic(r, g, 1), "goodsSpu", l.spu, "goodsType", l.goodsType,
              "goodsBrand", (int) g.brandId, "goodsCate", (int) g.cateId, "goodsCatem", (int) g.catemId, "goodsBuynum", l.num,
              "properties", l.property, "remark", o.remark, "texe", l.texe, "orderGoodsStatus", l.status, "payType", o.payType,
              "allPrice", "" + l.paid(), "allPriceYUAN", yuanS(l.paid()), "salePrice", "" + l.unit,
              "salePriceYUAN", yuanS(l.unit), "freight", "" + l.freight, "freightYUAN", yuanS(l.freight),
              "createTime", fmt(o.createdMs), "signTime", fmt(o.signedMs)); })
            .collect(toList()))).collect(toList()));
  }

  static final List<String> AFTER_TYPES = Arrays.asList("申请补偿", "仅退款", "退货退款");

  Object alreadyApplied(User u, Req r) {
    String tx = r.s("texe"), q = r.s("searchInfo").toLowerCase();
    long from = parseTime(r.s("startDate"), false), to = parseTime(r.s("endDate"), true);
    List<AfterSale> hit = u.afterSales.stream().filter(a -> {
      Order o = order(u, a.orderId); Line l = line(o, a.lineId);
      return (tx.isEmpty() || tx.equals("0") || tx.equals("" + (AFTER_TYPES.indexOf(a.type) + 1)))
          && (from < 0 || a.created >= from) && (to < 0 || a.created <= to)
          && (q.isEmpty() || a.no.toLowerCase().contains(q) || o.orderNo.contains(q) || l.name.toLowerCase().contains(q));
    }).sorted((a, b) -> Long.compare(b.created, a.created)).collect(toList());
    return m("total", hit.size(), "data", page(hit, r.i("page"), r.i("limit", 10)).stream().map(a -> {
      Order o = order(u, a.orderId); Line l = line(o, a.lineId);
      return m("id", (int) a.id, "orderAftersaleNo", a.no, "aftersaleType", a.type, "goodsName", l.name, "picurl", goodsPic(r, goodsById.get(l.goodsId), 1),
          "properties", l.property, "reason", a.reason, "refundPriceYUAN", yuan(a.price), "orderNo", o.orderNo,
          "status", a.status, "createTime", fmt(a.created)); }).collect(toList()));
  }
  static Line line(Order o, long id) { for (Line l : o.lines) if (l.id == id) return l; throw err("订单商品不存在"); }

  Object addAfterSale(User u, Req r) {
    Object[] ol = afterSaleLine(u, r.l("orderChildId"));
    Order o = (Order) ol[0]; Line l = (Line) ol[1];
    String type = r.s("afterSaleType");
    if (!AFTER_TYPES.contains(type)) throw err("请选择售后类型");
    if (!r.has("reason")) throw err("请选择售后原因");
    int n = r.i("refundNumber");
    if (n < 1 || n > l.num * l.pack) throw err("售后数量不正确");
    long price = r.l("refundPrice");
    // the item's price with freight (what the order detail passes on as the refund base) is the cap
    if (price < 0 || price > l.gross()) throw err("退款金额不能超过" + yuanS(l.gross()) + "元");
    if (type.equals("申请补偿") && (o.status == 3 || o.status == 10)) throw err("商品未发货，请选择仅退款");
    AfterSale a = new AfterSale();
    a.id = ++nextId; a.lineId = l.id; a.orderId = o.id; a.type = type; a.reason = r.s("reason"); a.num = n; a.price = price;
    a.destroy = r.s("destoryReason"); a.pics = r.s("picurls"); a.created = now();
    a.no = "AS" + new SimpleDateFormat("yyyyMMdd").format(new Date(a.created)) + a.id;
    step(a, "您的售后申请已提交，等待商家审核");
    l.afterSaleId = a.id;
    u.afterSales.add(a);
    notify(u, o, "您的售后申请" + a.no + "（" + type + "）已提交，等待商家审核。");
    return "售后申请成功";
  }
  void step(AfterSale a, String text) { a.streams.add(trace(text)); }
  Trace trace(String text) { Trace t = new Trace(); t.ms = now(); t.time = fmt(t.ms); t.context = text; return t; }

  Object afterSaleDetail(User u, Req r) {
    AfterSale a = u.afterSales.stream().filter(x -> x.id == r.l("afterSaleId")).findFirst().orElseThrow(() -> err("售后记录不存在"));
    Order o = order(u, a.orderId); Line l = line(o, a.lineId); Goods g = goodsById.get(l.goodsId);
    String pic = goodsPic(r, g, 1);
    try {
      for (Map.Entry<String, JsonElement> e : new JsonParser().parse(a.pics).getAsJsonObject().entrySet()) { pic = e.getValue().getAsString(); break; }
    } catch (RuntimeException ignored) {
    }
    int[] i = {0};
    return m("status", a.status, "afterSaleNo", a.no, "afterType", a.type, "reason", a.reason, "destroyReason", a.destroy,
        "createTime", fmt(a.created), "address", a.type.equals("退货退款") ? "北京市朝阳区示例仓储中心售后部 收件人：售后组 010-12345678" : o.address,
        "goodsId", (int) l.goodsId, "goodsValue", (int) l.value(), "gskuId", (int) l.value(), "goodsName", l.name, "goodsType", l.goodsType,
        "goodImg", goodsPic(r, g, 1), "picurl", pic, "properties", l.property, "orderChildId", (int) l.id, "orderChildNo", o.orderNo + "-" + l.id,
        "refundPrice", a.price, "refundPriceYUAN", Double.valueOf(yuanS(a.price)), "texe", l.texe,
        "afterSaleStreamList", a.streams.stream().map(t -> m("id", ++i[0], "aftersaleId", (int) a.id, "detail", t.context,
            "createTime", t.time, "updateTime", t.time)).collect(toList()));
  }

  // ---- coupons
  Object canDraw(User u) {
    return coupons.stream().filter(c -> c.couponType != 3 && c.sendEndMs > now()).map(c -> {
      int left = c.drawLimit - (int) u.coupons.stream().filter(x -> x.couponId == c.id).count();
      return m("id", c.id, "couponName", c.name, "couponLoan", c.loan, "couponLoanYuan", yuan(c.loan), "couponType", c.couponType,
          "useType", c.useType, "useIntroduce", c.useIntroduce, "remark", c.remark, "status", left > 0 ? 1 : 2, "delFlag", 0,
          "drawTotal", Math.max(0, left), "sendEnd", fmt(c.sendEndMs), "useEnd", fmt(c.useEndMs), "createTime", fmt(c.createdMs),
          "updateTime", fmt(c.createdMs)); }).collect(toList());
  }
  MyCoupon give(User u, CouponT t) {
    MyCoupon c = new MyCoupon();
    c.id = ++nextId; c.couponId = t.id; c.createdMs = now(); c.useEndMs = t.useEndMs;
    u.coupons.add(0, c);
    return c;
  }
  Object draw(User u, Req r) {
    CouponT t = coupon(r.l("couponId"));
    if (t.couponType == 3) throw err("该优惠券需使用积分兑换");
    if (t.sendEndMs < now()) throw err("优惠券已领完或活动已结束");
    if (u.coupons.stream().filter(x -> x.couponId == t.id).count() >= t.drawLimit) throw err("您已领取过该优惠券");
    give(u, t);
    return "领取成功";
  }
  Object storeCoupons(User u, Req r) {
    int st = r.i("status");
    List<MyCoupon> l = u.coupons.stream().filter(c -> st == 0 || cStatus(c) == st).collect(toList());
    return m("total", l.size(), "data", page(l, r.i("pageNum"), r.i("limit", 10)).stream().map(c -> { CouponT t = coupon(c.couponId);
      return m("id", c.id, "couponName", t.name, "couponLoan", t.loan, "couponLoanYuan", yuan(t.loan), "couponType", t.couponType,
          "useType", t.useType, "useIntroduce", t.useIntroduce, "useEnd", fmt(c.useEndMs), "status", cStatus(c)); }).collect(toList()));
  }
  String condition(CouponT t) {
    String scope = !t.texes.isEmpty() ? "限" + t.texes.stream().map(x -> x == 1 ? "一般贸易" : x == 2 ? "跨境保税" : "海外直邮").collect(joining("、")) + "商品"
        : !t.cateIds.isEmpty() ? "限" + t.cateIds.stream().map(x -> cateById.containsKey(x) ? cateById.get(x).name : "").collect(joining("、")) + "类商品" : "全场通用";
    return scope + (t.min > 0 ? "，满" + yuanS(t.min) + "元可用" : "");
  }
  Object exchangeList(Req r) {
    List<CouponT> l = coupons.stream().filter(c -> c.couponType == 3 && c.sendEndMs > now()).collect(toList());
    return m("total", l.size(), "data", page(l, r.i("page"), r.i("limit", 100)).stream().map(t -> m("id", (int) t.id,
        "couponName", t.name, "couponLoanYuan", yuan(t.loan), "score", t.score, "useEnd", fmt(t.useEndMs), "useIntroduce", t.useIntroduce,
        "useCondition", m("texesDesc", condition(t)))).collect(toList()));
  }
  Object exchange(User u, Req r) {
    CouponT t = coupon(r.l("couponId"));
    if (t.couponType != 3) throw err("该优惠券不能兑换");
    if (t.sendEndMs < now()) throw err("兑换已结束");
    if (balance(u) < t.score) throw err("积分不足，还差" + (t.score - balance(u)) + "积分");
    addPoints(u, -t.score, 2, "兑换优惠券：" + t.name);
    give(u, t);
    return statis(u);
  }

  // ---- points
  int balance(User u) { return u.points.stream().mapToInt(s -> s.type == 1 ? s.score : -s.score).sum(); }
  void addPoints(User u, int score, int type, String desc) {
    Stream s = new Stream();
    s.score = Math.abs(score); s.type = type; s.desc = desc; s.ms = now(); s.time = fmt(s.ms);
    u.points.add(s);
  }
  int streak(User u, long dayMs, boolean monthOnly) {
    int n = 0;
    String month = day(dayMs).substring(0, 7);
    for (long d = dayMs; u.signs.containsKey(day(d)) && (!monthOnly || day(d).startsWith(month)); d -= DAY) n++;
    return n;
  }
  Object sign(User u) {
    long n = now();
    if (u.signs.containsKey(day(n))) throw err("请勿重复签到");
    int days = streak(u, n - DAY, false) + 1, score = Math.min(days, 7);
    Stream s = new Stream();
    s.score = score; s.ms = n; s.time = fmt(n); s.desc = "签到奖励";
    u.signs.put(day(n), s);
    addPoints(u, score, 1, "签到奖励（连续签到" + days + "天）");
    return week(u);
  }
  Object week(User u) {
    long n = now();
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(startOfDay(n));
    int dow = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday = 0
    c.add(Calendar.DATE, -dow);
    List<String> days = new ArrayList<>();
    List<Object> streams = new ArrayList<>();
    int sum = 0;
    for (int i = 0; i < 7; i++) {
      String d = day(c.getTimeInMillis());
      days.add(d);
      Stream s = u.signs.get(d);
      if (s != null) { streams.add(m("score", s.score, "streamTime", s.time)); sum += s.score; }
      c.add(Calendar.DATE, 1);
    }
    Stream today = u.signs.get(day(n));
    int seven = today != null ? streak(u, n, false) : streak(u, n - DAY, false);
    return m("giftFlag", today != null && today.score >= 7, "scoreWeekSum", sum, "sevenDays", seven,
        "todayStream", m("score", today == null ? 0 : today.score, "streamTime", today == null ? fmt(n) : today.time),
        "weekDays", days, "weekStreams", streams);
  }
  Object statis(User u) {
    long n = now();
    int month = u.signs.containsKey(day(n)) ? streak(u, n, true) : streak(u, n - DAY, true);
    return m("receiveStatis", balance(u), "consumeStatis", u.points.stream().filter(s -> s.type == 2).mapToInt(s -> s.score).sum(), "signDaysMonth", month);
  }
  Object streams(User u, Req r) {
    List<Stream> l = new ArrayList<>(u.points);
    Collections.reverse(l);
    return page(l, r.i("page"), r.i("limit", 10)).stream().map(s -> m("score", s.score, "streamDesc", s.desc,
        "streamTime", s.time, "streamType", s.type, "remark", s.remark, "total", l.size(), "data", balance(u))).collect(toList());
  }

  // ---- messages
  Object msgPage(List<Notice> list, int pageNo) {
    return m("count", list.size(), "data", page(list, pageNo, 10).stream().map(n -> m("id", n.id, "title", n.title, "content", n.content.isEmpty() ? n.message : n.content,
        "message", n.message.isEmpty() ? n.title : n.message, "created", fmt(n.ms), "sendTime", fmt(n.ms), "startTime", fmt(n.ms), "endTime", "",
        "gotoUrl", n.orderId == 0 ? "" : across("order_detail", m("orderId", "" + n.orderId)), "receiveTel", "", "texturl", ""))
        .collect(toList()));
  }

  // ---- uploads
  /** Stores a picture (a multipart file part, or the raw body) in memory and returns its URL. */
  String upload(String path, Req r) {
    byte[] data = r.body;
    String ct = r.contentType == null ? "" : r.contentType;
    int b = ct.indexOf("boundary=");
    if (ct.startsWith("multipart/") && b > 0) { // the first part with a filename, else the first part
      String s = new String(data, StandardCharsets.ISO_8859_1), found = null;
      for (String part : s.split(java.util.regex.Pattern.quote("--" + ct.substring(b + 9).replace("\"", "").split(";")[0].trim()))) {
        int h = part.indexOf("\r\n\r\n");
        if (h < 0 || (found != null && !part.substring(0, h).contains("filename="))) continue;
        found = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
        if (part.substring(0, h).contains("filename=")) break;
      }
      if (found != null) data = found.getBytes(StandardCharsets.ISO_8859_1);
    }
    if (data.length < 4) throw err("请选择要上传的图片");
    // Uploads live only in the uploads map for the life of the process. The content type is
    // guessed from the first bytes: the PNG signature gives png, a leading GI gives gif, and
    // anything else is served as image/jpeg.
    String ext = (data[0] & 0xff) == 0x89 && data[1] == 'P' ? "png" : data[0] == 'G' && data[1] == 'I' ? "gif" : "jpg";
    String key = path.endsWith("/") ? path + (++nextId) + "." + ext : path;
    uploads.put(key, new Object[]{"image/" + (ext.equals("jpg") ? "jpeg" : ext), data});
    return r.base + key;
  }

  // ---- debug / simulation hooks (no token)
  Object debug(String what, Req r) {
    // These hooks need no token. They act on the user named by mobile, or else on the first seeded
    // user. They do the work of the merchant, payment and courier side (confirming payment,
    // shipping, deciding after-sales) and move the clock.
    User u = r.has("mobile") ? userByPhone(r.s("mobile")) : users.get(0);
    if (u == null) throw err("用户不存在");
    switch (what) {
      case "codes.html":
        return codes.stream().map(c -> m("mobile", c.mobile, "sendType", c.sendType, "useType", c.useType, "code", c.code,
            "sentAt", fmt(c.sent), "expired", c.expires < now(), "verified", c.verified)).collect(toList());
      case "clock.html":
        clockOffset += r.l("addMinutes") * MIN;
        return m("now", now(), "time", fmt(now()));
      case "version.html": // publish a release: the fields given replace those of version_andriod
        version.versionCode = r.s("versionCode", version.versionCode); version.versionName = r.s("versionName", version.versionName);
        version.updateContent = r.s("updateContent", version.updateContent); version.url = r.s("url", version.url);
        version.isForce = r.i("isForce", version.isForce);
        return version;
      case "applications.html": // merchant applications received by register.html
        return applications;
      case "feedback.html": // the feedback received by suggest.html
        return feedback;
      case "reminders.html": // the orders whose seller notifySendGoods.html reminded to ship
        return u.orders.stream().filter(o -> o.remindedMs > 0).sorted(Comparator.comparingLong(o -> o.remindedMs)).map(o -> m("orderId", o.id, "orderNo", o.orderNo, "remindedAt", fmt(o.remindedMs))).collect(toList());
      case "pay.html": {
        tick(u);
        Order o = r.has("orderNo") ? orderByNo(u, r.s("orderNo")) : order(u, r.l("orderId"));
        return markPaid(u, o, r.s("payType"));
      }
      case "ship.html": {
        Order o = r.has("orderNo") ? orderByNo(u, r.s("orderNo")) : order(u, r.l("orderId"));
        if (o.status != 3 && o.status != 10 && o.status != 20) throw err("订单不是待发货状态");
        Express e = new Express();
        e.id = ++nextId; e.shippedMs = now();
        // Unless a number is given, shipping makes up a tracking number from the express id. The
        // only traces are the one added here and the signing trace added by receive(), and no
        // carrier is queried, so this hook and receive() alone decide what express.html reports.
        e.expressNo = r.s("expressNo", "SF" + (1000000000L + e.id));
        e.expressId = r.s("expressId", "shunfeng");
        e.expressName = r.s("expressName", "顺丰速运");
        e.traces.add(trace("商家已发货，" + e.expressName + "已揽收"));
        boolean partial = r.s("partial").equals("1");
        for (Line l : o.lines) if (l.expresses.isEmpty()) { l.expresses.add(e); l.status = 25; if (partial) break; }
        o.status = o.lines.stream().allMatch(l -> !l.expresses.isEmpty()) ? 25 : 20;
        for (Line l : o.lines) if (l.expresses.isEmpty()) l.status = 3; else if (l.status == 3 || l.status == 10) l.status = o.status;
        notify(u, o, "您的订单" + o.orderNo + "已发货，" + e.expressName + " " + e.expressNo + "。");
        return m("expressNo", e.expressNo, "status", o.status);
      }
      case "afterSale.html": {
        AfterSale a = u.afterSales.stream().filter(x -> x.id == r.l("id")).findFirst().orElseThrow(() -> err("售后记录不存在"));
        String act = r.s("action");
        if (act.equals("accept") && a.status == 1) { a.status = 2; step(a, "商家已受理，正在处理"); }
        else if (act.equals("finish") && a.status <= 2) { a.status = 3; step(a, "售后处理完成" + (a.price > 0 ? "，退款¥" + yuanS(a.price) + "已原路退回" : "")); }
        else if (act.equals("reject") && a.status <= 2) { a.status = 4; step(a, "售后申请已驳回：" + (r.s("reason", "不符合售后条件"))); }
        else throw err("当前状态不能执行：" + act);
        notify(u, order(u, a.orderId), "您的售后申请" + a.no + "状态已更新。");
        return m("status", a.status);
      }
      default:
        throw new ApiError(404, "接口不存在：debug/" + what);
    }
  }
}
