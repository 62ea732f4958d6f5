/*
 * Replacement for the shop backend of the app com.peltaza.androidapp, written for this
 * app; it is not the real backend. Pages renders the small HTML pages the app opens from the
 * server (the home tab, the user agreement, the refund rules and the three points pages) from
 * the Store's state, and generates the placeholder PNG images served under img/. Links meant for
 * the app use the app_across form that controller/GotoUtils reads: ...?app_across=<url-encoded
 * JSON {"app_across":KEY,"app_across_value":{...}}> (values as strings).
 */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static backend.Store.*;

/**
 * Builds the HTML pages that the app opens from the server, using the in-memory Store. It answers
 * every img/ name with a generated picture, so no real product or banner images are served. The
 * agreement and refund pages are fixed text. The home tab, the points calendar and the points
 * records change with the Store's state. The calendar and records pages need a live session token;
 * without one they show a login link in the app_across form.
 */
final class Pages {
  static final String HOME = "v2/app/bis/show/index/first-page.html", AGREEMENT = "v2/app/common/agreement.html",
      REFUND = "v2/app/common/refound.html", CALENDAR = "v2/app/mch/score/signCalendar.html",
      STREAMS = "v2/app/mch/score/listStreams.html", RULES = "v2/app/mch/score/detail.html";
  private static final List<String> ALL = Arrays.asList(HOME, AGREEMENT, REFUND, CALENDAR, STREAMS, RULES, "app_across");
  private static final Map<String, byte[]> PNG = new ConcurrentHashMap<>();

  static boolean isPage(String path) { return ALL.contains(path); }

  static String page(Store st, String path, Req r) {
    Session s = r.token == null ? null : st.sessions.get(r.token);
    User u = s == null || s.expires < st.now() ? null : s.u;
    switch (path) {
      case HOME: return home(st, r, u);
      case AGREEMENT: return agreement();
      case REFUND: return refund();
      case RULES: return rules(st);
      case "app_across": return doc("提示", "<p class=\"tip\">此链接需要在App内打开。</p>");
      default:
    }
    if (u == null) return doc("签到积分", "<p class=\"tip\">登录已失效，请重新登录。</p><p class=\"tip\"><a class=\"price\" href=\""
        + acrossUrl(r, "login", m()) + "\">去登录</a></p>");
    st.tick(u);
    return path.equals(CALENDAR) ? calendar(st, u) : streams(st, u);
  }

  static String esc(String s) {
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  static String doc(String title, String body) {
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
        + esc(title) + "</title><style>body{margin:0;font:14px sans-serif;background:#f5f5f5;color:#282828}a{color:inherit;text-decoration:none}"
        + "h3{margin:12px;font-size:16px}.box{background:#fff;margin:8px;padding:10px}.row{display:flex;flex-wrap:wrap}img{width:100%;display:block}"
        + ".cate{width:25%;text-align:center;padding:6px 0;font-size:12px}.cate img{width:48px;height:48px;margin:auto;border-radius:24px}"
        + ".card{width:50%;box-sizing:border-box;padding:6px}.card p{margin:6px;height:36px;overflow:hidden;background:#fff}"
        + ".price,.on,.plus{color:#FF4351}.del{color:#909090;text-decoration:line-through}.tip{text-align:center;color:#909090;padding:20px}"
        + "table{width:100%}td,th{padding:6px 2px;text-align:center}</style></head><body>" + body + "</body></html>";
  }

  private static String card(Req r, Goods g, String href, long price, String extra) {
    return "<a class=\"card\" href=\"" + href + "\"><img src=\"" + goodsPic(r, g, 1) + "\"><p>" + esc(extra + g.name)
        + "</p><span class=\"price\">¥" + yuanS(price) + "</span> <span class=\"del\">¥" + yuanS(g.jprice) + "</span></a>";
  }

  static String home(Store st, Req r, User u) {
    StringBuilder b = new StringBuilder();
    Promo running = null;
    for (Promo p : st.promotions) if (st.promoStatus(p) == 1) running = p;
    b.append("<div class=\"banner\"><a href=\"").append(running != null ? acrossUrl(r, "integral", m())
        : acrossUrl(r, "coupon_list", m("index", "0"))).append("\"><img src=\"").append(img(r, "banner0.png")).append("\"></a></div>");
    if (u != null) b.append("<div class=\"box\">").append(esc(u.storeName)).append("，欢迎回来</div>");
    b.append("<div class=\"box row\">");
    for (Cate c : st.categories)
      b.append("<a class=\"cate\" href=\"").append(acrossUrl(r, "goods_list", m("cateIds", String.valueOf(c.id))))
          .append("\"><img src=\"").append(img(r, "cate" + c.id + ".png")).append("\"><span>").append(esc(c.name)).append("</span></a>");
    String[][] quick = {{"领券中心", "coupon_list"}, {"签到积分", "points"}, {"积分秒杀", "integral"}, {"系统消息", "message_detail"}};
    for (String[] q : quick) {
      Map<String, Object> v = q[1].equals("coupon_list") ? m("index", "0") : q[1].equals("message_detail") ? m("message_type", "1") : m();
      b.append("<a class=\"cate\" href=\"").append(acrossUrl(r, q[1], v)).append("\"><img src=\"")
          .append(img(r, "icon_" + q[1] + ".png")).append("\"><span>").append(q[0]).append("</span></a>");
    }
    b.append("</div>");
    if (running != null) {
      b.append("<h3>").append(esc(running.name)).append("</h3><div class=\"row\">");
      for (PromoItem i : running.items) {
        Goods g = st.goodsOfSku.get(i.skuId);
        b.append(card(r, g, acrossUrl(r, "goods_detail", m("goodsValue", String.valueOf(i.id), "goodsType", "integral")),
            i.price, "[秒杀] "));
      }
      b.append("</div>");
    }
    String[] names = {"", "一般贸易", "跨境保税", "海外直邮"};
    for (int t = 1; t <= 3; t++) {
      StringBuilder sec = new StringBuilder();
      for (Goods g : st.goods)
        if (!g.offShelf && g.texes == t)
          sec.append(card(r, g, acrossUrl(r, "goods_detail", m("goodsValue", String.valueOf(g.id), "goodsType", "normal")),
              st.minUnit(g), ""));
      if (sec.length() > 0) b.append("<h3>").append(names[t]).append("</h3><div class=\"row\">").append(sec).append("</div>");
    }
    b.append("<p class=\"tip\"><a href=\"").append(acrossUrl(r, "shopcar", m("shopcar", "0"))).append("\">去购物车看看 &gt;</a></p>");
    return doc("首页", b.toString());
  }

  static String agreement() {
    return doc("用户协议", "<div class=\"box\"><h3>示例商城门店用户协议</h3><p>1. 门店须保证注册资料真实，并妥善保管账号和密码。</p>"
        + "<p>2. 商品价格以下单时显示的到店价为准；订单须在30分钟内支付，超时自动关闭。</p>"
        + "<p>3. 跨境保税及海外直邮商品须提供订购人身份信息：同一身份证每日最多2单，单笔不超过2000元，每年累计不超过20000元。</p>"
        + "<p>4. 签收后7天内可申请售后；积分通过签到获得，可兑换优惠券，不可转让或提现。</p></div>");
  }

  static String refund() {
    return doc("退款标准", "<div class=\"box\"><h3>售后退款标准</h3><table><tr><th>问题</th><th>补偿（每件）</th></tr>"
        + "<tr><td>包装破损 轻微/中度/严重</td><td>¥5 / ¥10 / ¥20</td></tr><tr><td>瘪罐 10%内/10%-30%/30%-50%</td><td>¥5 / ¥15 / ¥30</td></tr>"
        + "<tr><td>效期不符</td><td>以退款标准为准</td></tr><tr><td>商品发错</td><td>按实际差价补偿</td></tr></table>"
        + "<p>仅退款：订单拦截、未收到商品、快递少件、拒收，退还该商品实付金额。退货退款：商品寄回验收后退还实付金额。</p>"
        + "<p>补偿不超过该商品实付金额，须在签收后7天内申请并上传照片。</p></div>");
  }

  static String calendar(Store st, User u) {
    long now = st.now();
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(startOfDay(now));
    int month = c.get(Calendar.MONTH);
    c.set(Calendar.DAY_OF_MONTH, 1);
    StringBuilder b = new StringBuilder("<div class=\"box\"><h3>").append(c.get(Calendar.YEAR)).append("年").append(month + 1)
        .append("月签到日历</h3><table><tr><th>一</th><th>二</th><th>三</th><th>四</th><th>五</th><th>六</th><th>日</th></tr><tr>");
    int lead = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    for (int i = 0; i < lead; i++) b.append("<td></td>");
    int col = lead, signed = 0;
    while (c.get(Calendar.MONTH) == month) {
      String d = day(c.getTimeInMillis());
      Stream s = u.signs.get(d);
      if (s != null) signed++;
      b.append("<td>").append(s != null ? "<span class=\"on\">" : "<span>").append(c.get(Calendar.DAY_OF_MONTH))
          .append("</span>").append(s != null ? "<br><small>+" + s.score + "</small>" : "").append("</td>");
      if (++col % 7 == 0) b.append("</tr><tr>");
      c.add(Calendar.DATE, 1);
    }
    b.append("</tr></table><p>本月已签到 ").append(signed).append(" 天，当前积分 ").append(st.balance(u)).append("</p>");
    b.append(u.signs.containsKey(day(now)) ? "<p class=\"tip\">今日已签到</p>" : "<p class=\"tip\">今日尚未签到，回到积分页点击“立即签到”</p>");
    return doc("签到日历", b.append("</div>").toString());
  }

  static String streams(Store st, User u) {
    StringBuilder b = new StringBuilder("<div class=\"box\"><h3>积分记录（当前 ").append(st.balance(u)).append(" 积分）</h3><table>");
    b.append("<tr><th>时间</th><th>说明</th><th>积分</th></tr>");
    for (int i = u.points.size() - 1; i >= 0; i--) {
      Stream s = u.points.get(i);
      b.append("<tr><td>").append(esc(s.time)).append("</td><td>").append(esc(s.desc)).append("</td><td class=\"")
          .append(s.type == 1 ? "plus\">+" : "\">-").append(s.score).append("</td></tr>");
    }
    if (u.points.isEmpty()) b.append("<tr><td colspan=\"3\">暂无积分记录</td></tr>");
    return doc("积分记录", b.append("</table></div>").toString());
  }

  static String rules(Store st) {
    StringBuilder b = new StringBuilder("<div class=\"box\"><h3>积分规则</h3>"
        + "<p>1. 每天可签到一次，连续签到第N天获得N积分，连续7天及以上每天获得7积分并点亮礼包。</p>"
        + "<p>2. 断签后从1积分重新累计。</p><p>3. 积分可在积分中心兑换优惠券：</p><table><tr><th>优惠券</th><th>所需积分</th></tr>");
    for (CouponT t : st.coupons)
      if (t.couponType == 3) b.append("<tr><td>").append(esc(t.name)).append("</td><td>").append(t.score).append("</td></tr>");
    return doc("积分规则", b.append("</table><p>4. 兑换后积分不退回，优惠券在有效期内使用。</p></div>").toString());
  }

  /** A solid placeholder PNG whose colour comes from the name; banners and ads are wide. */
  static byte[] png(String name) {
    // Any name under img/ gets a picture and never a not-found answer. The picture is two nested
    // rectangles in one hue taken from the name's hash: 750x300 for names starting with banner, ad
    // or brandbg, otherwise 240x240. Up to 500 results are cached by name.
    byte[] cached = PNG.get(name);
    if (cached != null) return cached;
    System.setProperty("java.awt.headless", "true");
    boolean wide = name.startsWith("banner") || name.startsWith("ad") || name.startsWith("brandbg");
    int w = wide ? 750 : 240, h = wide ? 300 : 240;
    int hash = name.hashCode();
    Color base = Color.getHSBColor(((hash >>> 8) & 0xff) / 255f, 0.45f, 0.92f);
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(base);
    g.fillRect(0, 0, w, h);
    g.setColor(base.brighter());
    g.fillRect(w / 6, h / 6, w * 2 / 3, h * 2 / 3);
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(img, "png", out);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    byte[] bytes = out.toByteArray();
    if (PNG.size() < 500) PNG.put(name, bytes);
    return bytes;
  }
}
