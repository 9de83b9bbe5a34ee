// Stand-in for the app's backend (which can't be had): every mobile/bc/*.do answer, computed from Model
// for the request's params, in the {Result, Message, Data} shapes the app's response classes read.
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Reports {
    static final List<String> CATS = List.of("鞋", "服", "配", "其他");
    static final List<String> SEXES = List.of("男", "女", "儿童", "中性");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM.dd"), FULL = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    final Model md;
    final Map<String, String> tokens = new java.util.concurrent.ConcurrentHashMap<>();

    Reports(Model md) { this.md = md; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> ok(Object data) { return m("Result", 1, "Message", "成功", "Data", data); }

    static Map<String, Object> none(String msg) { return m("Result", -1, "Message", msg); }

    static String n2(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static String n1(double v) { return String.format(Locale.ROOT, "%.1f", v); }

    static String pct(double a, double b) { return b == 0 ? "0.0" : n1(a / b * 100); }

    static String growth(double a, double b) { return b == 0 ? "0.0" : n1((a - b) / b * 100); }

    /** Goods held in the period: in stock at its end or sold during it. */
    static int held(Model.Agg sold, Model.StockAgg stock) {
        Set<String> all = new HashSet<>(stock.skus);
        all.addAll(sold.skus);
        return all.size();
    }

    static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return dflt; }
    }

    static String dur(LocalDate[] p) { return p[0].equals(p[1]) ? DAY.format(p[0]) : DAY.format(p[0]) + "-" + DAY.format(p[1]); }

    static String durFull(LocalDate[] p) { return FULL.format(p[0]) + "-" + FULL.format(p[1]); }

    static LocalDate[] range(LocalDate a, LocalDate b) { return new LocalDate[]{a, b}; }

    static LocalDate[] lastYear(LocalDate[] p) { return range(p[0].minusYears(1), p[1].minusYears(1)); }

    /** Date codes of the summary, staff and ranking screens: 0 昨日, 1 本周, 2 上周, 3 本月, 4 上月 (this week and month up to now). */
    static LocalDate[] period(int code) {
        LocalDate t = LocalDate.now(), mon = t.with(DayOfWeek.MONDAY), m1 = t.withDayOfMonth(1);
        return switch (code) {
            case 1 -> range(mon, t);
            case 2 -> range(mon.minusDays(7), mon.minusDays(1));
            case 3 -> range(m1, t);
            case 4 -> range(m1.minusMonths(1), m1.minusDays(1));
            default -> range(t.minusDays(1), t.minusDays(1));
        };
    }

    /** The period before: the day, week or month before. */
    static LocalDate[] previous(int code, LocalDate[] p) {
        if (code < 3) return range(p[0].minusDays(code == 0 ? 1 : 7), p[1].minusDays(code == 0 ? 1 : 7));
        LocalDate a = p[0].minusMonths(1);
        return range(a, p[1].getDayOfMonth() == p[1].lengthOfMonth() ? a.withDayOfMonth(a.lengthOfMonth()) : p[1].minusMonths(1));
    }

    List<Model.Store> scope(Map<String, String> p) { return md.scope(p.getOrDefault("LongOrgCode", ""), p.getOrDefault("BrandCode", "")); }

    String img(String host, Model.Goods g) { return "https://" + host + "/img/" + g.Code + ".png"; }

    static String catCode(Model.Goods g) { return String.valueOf(CATS.indexOf(g.Category) + 1); }

    /** A sex filter: "" means all, a code 0-3 one sex. */
    static Predicate<Model.Goods> sex(String s) { return g -> s.isEmpty() || g.Sex.equals(s); }

    Map<String, Object> answer(String name, Map<String, String> p, Model.User u, String host) throws Exception {
        switch (name) {
            case "Login": return login(p);
            case "modifyPassword": {
                Model.User target = md.user(p.get("Account"));
                if (target == null || !target.Password.equals(p.get("OldPwd"))) return none("原密码错误");
                target.Password = p.getOrDefault("NewPwd", "");
                return m("Result", 1, "Message", "修改成功");
            }
            case "getMessageCenter": return messages(md.user(p.get("Account")), host);
            case "HomeStatistics": return home(p, u);
            case "getToadySaleStatus": return today(p);
            case "getAcountBrands": {
                TreeSet<String> brands = new TreeSet<>();
                for (Model.Store s : md.stores(md.user(p.get("Account")))) brands.addAll(s.Brands);
                return ok(brands.stream().map(b -> m("BrandCode", b)).collect(Collectors.toList()));
            }
            case "getCategoryAnalysisBrandSeasons": {
                Set<String> brands = new HashSet<>();
                for (Model.Store s : md.stores(u)) brands.addAll(s.Brands);
                return ok(md.Goods.stream().filter(g -> brands.contains(g.Brand)).sorted(Comparator.comparing((Model.Goods g) -> g.launch).reversed())
                        .map(g -> Model.season(g.launch)).distinct().map(s -> m("BrandSeason", s)).collect(Collectors.toList()));
            }
            case "getSaleTotal": return saleTotal(p);
            case "getSaleTotalWeekMonth": return saleContrast(p);
            case "getSaleTrend": return trend(p);
            case "getGoalDecomposition": return goal(p);
            case "getStaffAnalysis": return staff(p);
            case "getShopSaleRanking": return ranking(p, false);
            case "getShopAdvanceRanking": return ranking(p, true);
            case "getCategoryAnalysisData": return category(p);
            case "getProductAnalysisList": return products(p, host);
            case "getSearchGoods": return search(p, host);
            case "getGoodsAnalysisDetail": return goodsDetail(p);
            case "getGoodsSizeStock": return sizeStock(p);
            case "getSpecialDayData": return specialDay(p, false);
            case "getSpecialDayDataDetail": return specialDay(p, true);
            case "uploadHttpLog": return m("Result", 1, "Message", "上传成功");
            default: return null;
        }
    }

    Map<String, Object> login(Map<String, String> p) {
        Model.User u = md.user(p.get("Account"));
        if (u == null || !u.Password.equals(p.get("Password"))) return none("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.Account);
        List<Map<String, Object>> stores = new ArrayList<>();
        if (u.Permission == 1) {
            for (Model.Store s : md.stores(u)) stores.add(m("StoreName", s.Name, "BrandCode", s.BrandCode, "LongOrgCode", s.longCode));
        } else {
            Model.Org o = md.org(u.Org);
            stores.add(m("StoreName", o.Name, "BrandCode", u.Brand, "LongOrgCode", o.longCode));
        }
        String others = new com.google.gson.Gson().toJson(u.Permission == 1 ? stores : List.of());
        return ok(m("UserName", u.Name, "Token", token, "Permission", u.Permission, "Stores", stores.subList(0, 1), "OtherStores", others));
    }

    /** Today's first receipt of each of the account's stores, as first-order messages (goodsCategory 0 鞋, 1 服, 2 配, 3 其他). */
    Map<String, Object> messages(Model.User u, String host) {
        List<Object> list = new ArrayList<>();
        LocalDate t = LocalDate.now();
        for (Model.Store s : md.stores(u)) {
            List<Model.Line> ls = md.day(s, t);
            if (ls.isEmpty()) continue;
            String receipt = ls.get(0).receipt();
            List<Model.Line> first = ls.stream().filter(l -> l.receipt().equals(receipt)).collect(Collectors.toList());
            Model.Agg a = Model.agg(first);
            long time = t.atStartOfDay(ZoneId.systemDefault()).plusMinutes(first.get(0).minute()).toInstant().toEpochMilli();
            List<Object> goods = first.stream().map(l -> m("goodsName", l.goods().Name, "goodsPicUrl", img(host, l.goods()), "brandNo", l.goods().Brand,
                    "goodsPrice", n2(l.goods().Price), "goodsDiscount", n1(l.amount() / l.goods().Price * 100), "quantity", "1", "goodsCategory", String.valueOf(CATS.indexOf(l.goods().Category))))
                    .collect(Collectors.toList());
            list.add(m("msgId", s.Code + "-" + t, "mainType", "ORDER", "subType", "FIRST_ORDER", "orderTime", time, "createTime", time,
                    "detail", m("storeName", s.Name, "saleQuantity", String.valueOf(a.qty), "sales", n2(a.amt), "discount", n1(a.disc()),
                            "saleStaff", first.get(0).staff(), "data", goods)));
        }
        return ok(list);
    }

    /** Area home: this month's sales of each unit under the org (the pie of Type 2-4) or of each store (the bar pages
     *  of Type 5-6), share and same period a year before. */
    Map<String, Object> home(Map<String, String> p, Model.User u) {
        String lc = p.getOrDefault("LongOrgCode", ""), brand = p.getOrDefault("BrandCode", "");
        LocalDate[] cur = period(3), same = lastYear(cur);
        int type = num(p.getOrDefault("Type", ""), u.Permission);
        Map<String, List<Model.Store>> units = new LinkedHashMap<>();
        Model.Org node = md.Orgs.stream().filter(o -> o.longCode.equals(lc)).findFirst().orElse(null);
        if (node != null && type < 5) for (Model.Org o : md.Orgs) if (node.Code.equals(o.Parent)) units.put(o.Name, md.scope(o.longCode, brand));
        if (units.isEmpty()) for (Model.Store s : md.scope(lc, brand)) units.put(s.Name, List.of(s));
        units.values().removeIf(List::isEmpty);
        double total = Model.agg(md.lines(md.scope(lc, brand), cur)).amt;
        List<Object> detail = new ArrayList<>();
        for (Map.Entry<String, List<Model.Store>> e : units.entrySet()) {
            double c = Model.agg(md.lines(e.getValue(), cur)).amt, s = Model.agg(md.lines(e.getValue(), same)).amt;
            detail.add(m("Name", e.getKey(), "Percentage", total == 0 ? 0 : Math.round(c / total * 1000) / 10.0, "SamePeriod", n2(s), "CurrentPeriod", n2(c)));
        }
        return ok(List.of(m("Name", (type >= 5 ? "本月销售与同期对比(" : "本月销售占比(") + dur(cur) + ")", "Detail", detail)));
    }

    Map<String, Object> today(Map<String, String> p) {
        List<Model.Line> ls = md.lines(scope(p), LocalDate.now(), LocalDate.now());
        String upd = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        if (ls.isEmpty()) return m("Result", -1, "Message", "今日暂无销售", "UpdateTime", upd);
        Model.Agg a = Model.agg(ls);
        List<Object> detail = CATS.stream().map(c -> m("SaleAccount", n2(Model.agg(ls, l -> l.goods().Category.equals(c)).amt))).collect(Collectors.toList());
        return ok(m("SaleQuantity", String.valueOf(a.qty), "SaleAccount", n2(a.amt), "Discount", n1(a.disc()), "UpdateTime", upd, "Detail", detail));
    }

    /** One row of the summary tables: a category (or 合计) this period against the same period a year before. */
    static Map<String, Object> summaryRow(String name, Model.Agg a, Model.Agg s, double total, double totalSame) {
        return m("Category", name, "SalesVolume", String.valueOf(a.qty), "Sale", n2(a.amt), "PercentSale", pct(a.amt, total),
                "Discount", n1(a.disc()), "PercentSaleSameShop", growth(a.amt, s.amt), "SalesVolumeSamePeriod", String.valueOf(s.qty),
                "SaleSamePeriod", n2(s.amt), "DiscountSamePerio", n1(s.disc()), "PercentSaleSamePeriod", pct(s.amt, totalSame));
    }

    static List<Object> summaryRows(List<Model.Line> a, List<Model.Line> s) {
        Model.Agg ta = Model.agg(a), ts = Model.agg(s);
        List<Object> rows = new ArrayList<>(List.of(summaryRow("合计", ta, ts, ta.amt, ts.amt)));
        for (String c : CATS)
            rows.add(summaryRow(c, Model.agg(a, l -> l.goods().Category.equals(c)), Model.agg(s, l -> l.goods().Category.equals(c)), ta.amt, ts.amt));
        return rows;
    }

    Map<String, Object> saleTotal(Map<String, String> p) {
        int code = num(p.getOrDefault("Date", ""), 0);
        List<Model.Store> sc = scope(p);
        LocalDate[] cur = period(code);
        List<Model.Line> a = md.lines(sc, cur), s = md.lines(sc, lastYear(cur));
        if (a.isEmpty()) return none(code == 0 ? "昨日无数据" : "暂无数据");
        Model.Agg ta = Model.agg(a), ts = Model.agg(s);
        List<Object> charts = CATS.stream().map(c -> {
            Model.Agg x = Model.agg(a, l -> l.goods().Category.equals(c));
            return m("Name", c, "SaleData", n2(x.amt), "DiscountData", n1(x.disc()));
        }).collect(Collectors.toList());
        return ok(m("Duration", dur(cur), "Sale", n2(ta.amt), "AverageDiscount", n1(ta.disc()), "Contrast", ts.amt == 0 ? "-" : growth(ta.amt, ts.amt),
                "PercentComplete", pct(ta.amt, Model.goal(sc, cur)), "ChartData", charts, "ReportData", summaryRows(a, s)));
    }

    /** 周对比 (Date 5) and 月对比 (Date 6) of the account's brand: this week/month against the one before and the same period a year before. */
    Map<String, Object> saleContrast(Map<String, String> p) {
        int code = num(p.getOrDefault("Date", ""), 5);
        List<Model.Store> sc = md.scope(p.getOrDefault("LongOrgCode", ""), md.user(p.get("Account")).Brand);
        LocalDate[] cur = period(code == 6 ? 3 : 1), last = previous(code == 6 ? 3 : 1, cur), same = lastYear(cur);
        List<Model.Line> a = md.lines(sc, cur), l = md.lines(sc, last), s = md.lines(sc, same);
        if (a.isEmpty()) return none("暂无数据");
        List<Object> sale = new ArrayList<>(), sales = new ArrayList<>(), disc = new ArrayList<>();
        for (String c : CATS) {
            Predicate<Model.Line> f = x -> x.goods().Category.equals(c);
            Model.Agg x = Model.agg(a, f), y = Model.agg(l, f), z = Model.agg(s, f);
            sale.add(m("Category", c, "ThisPeriod", n2(x.amt), "LastPeriod", n2(y.amt), "SamePeriod", n2(z.amt)));
            sales.add(m("Category", c, "ThisPeriod", String.valueOf(x.qty), "LastPeriod", String.valueOf(y.qty), "SamePeriod", String.valueOf(z.qty)));
            disc.add(m("Category", c, "ThisPeriod", n1(x.disc()), "LastPeriod", n1(y.disc()), "SamePeriod", n1(z.disc())));
        }
        Model.Agg ta = Model.agg(a), tl = Model.agg(l), ts = Model.agg(s);
        return ok(m("Sale", n2(ta.amt), "AverageDiscount", n1(ta.disc()), "PercentComplete", pct(ta.amt, Model.goal(sc, cur)),
                "SaleCompared", growth(ta.amt, tl.amt), "ThisPeriod", durFull(cur), "SamePeriod", durFull(same), "Contrast", growth(ta.amt, ts.amt),
                "ReportData", summaryRows(a, s), "SaleArray", sale, "SalesArray", sales, "DiscountArray", disc));
    }

    /** Date 0 近7天 (days), 1 近5周 (weeks), 2 本年月 (months of this year). */
    Map<String, Object> trend(Map<String, String> p) {
        int code = num(p.getOrDefault("Date", ""), 0);
        List<Model.Store> sc = scope(p);
        LocalDate t = LocalDate.now();
        List<LocalDate[]> buckets = new ArrayList<>();
        for (int i = 0; i < (code == 0 ? 7 : code == 1 ? 5 : t.getMonthValue()); i++) {
            if (code == 0) buckets.add(range(t.minusDays(6 - i), t.minusDays(6 - i)));
            else if (code == 1) { LocalDate mon = t.with(DayOfWeek.MONDAY).minusWeeks(4 - i); buckets.add(range(mon, mon.plusDays(6).isAfter(t) ? t : mon.plusDays(6))); }
            else { LocalDate m1 = t.withDayOfYear(1).plusMonths(i); buckets.add(range(m1, i == t.getMonthValue() - 1 ? t : m1.withDayOfMonth(m1.lengthOfMonth()))); }
        }
        List<Object> charts = new ArrayList<>(), reports = new ArrayList<>();
        double all = 0, allSame = 0;
        for (LocalDate[] b : buckets) {
            Model.Agg a = Model.agg(md.lines(sc, b)), s = Model.agg(md.lines(sc, lastYear(b)));
            all += a.amt; allSame += s.amt;
            String name = code == 0 ? DAY.format(b[0]) : code == 1 ? "第" + b[0].get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) + "周" : b[0].getMonthValue() + "月";
            charts.add(m("Name", name, "SaleData", n2(a.amt), "ContrastData", growth(a.amt, s.amt), "Duration", code == 1 ? dur(b) : null));
            reports.add(m("Category", name, "Sale", n2(a.amt), "Discount", n1(a.disc()), "PercentComplete", pct(a.amt, Model.goal(sc, b)), "SalesVolume", String.valueOf(a.qty)));
        }
        if (all == 0) return none("暂无数据");
        return ok(m("Contrast", growth(all, allSame), "ChartData", charts, "ReportData", reports));
    }

    /** This month's goal, what is sold up to yesterday, and the rest spread over the remaining days (a weekend day counting 1.5). */
    Map<String, Object> goal(Map<String, String> p) {
        List<Model.Store> sc = scope(p);
        LocalDate t = LocalDate.now(), m1 = t.withDayOfMonth(1), end = t.withDayOfMonth(t.lengthOfMonth());
        double goal = Model.goal(sc, range(m1, end)), actual = 0, workSale = 0, weekSale = 0;
        int pastWork = 0, pastWeek = 0, work = 0, week = 0;
        for (LocalDate d = m1; !d.isAfter(end); d = d.plusDays(1)) {
            boolean we = Model.weekend(d);
            if (d.isBefore(t)) {
                double a = Model.agg(md.lines(sc, d, d)).amt;
                actual += a;
                if (we) { weekSale += a; pastWeek++; } else { workSale += a; pastWork++; }
            } else if (we) week++; else work++;
        }
        double workAvg = pastWork == 0 ? 0 : workSale / pastWork, weekAvg = pastWeek == 0 ? 0 : weekSale / pastWeek;
        List<Object> charts = new ArrayList<>();
        double[][] perDay = new double[3][3];
        for (int k = 0; k < 3; k++) {
            double rest = Math.max(0, goal * (1 + 0.1 * k) - actual), unit = work + week == 0 ? 0 : rest / (work + 1.5 * week);
            perDay[k] = new double[]{rest, unit, unit * 1.5};
            charts.add(m("WorkdayDate", "工作日", "WeekendDate", "周末", "WorkdaySaleGoal", n2(unit), "WorkdayActualSale", n2(workAvg),
                    "WeekendSaleGoal", n2(unit * 1.5), "WeekendActualSale", n2(weekAvg)));
        }
        String[] rows = {"剩余目标", "工作日日均", "周末日均"};
        double[] act = {actual, workAvg, weekAvg};
        List<Object> reports = new ArrayList<>();
        for (int i = 0; i < 3; i++)
            reports.add(m("Category", rows[i], "ActualSale", n2(act[i]), "Goal100", n2(perDay[0][i]), "Goal110", n2(perDay[1][i]), "Goal120", n2(perDay[2][i])));
        return ok(m("WorkDayCount", work, "WeekendCount", week, "RemainderGoal", n2(goal - actual), "SaleGoal", n2(goal),
                "PercentComplete", pct(actual, goal), "TimeProgress", n1((t.getDayOfMonth() - 1) * 100.0 / t.lengthOfMonth()),
                "ChartData", charts, "ReportData", reports));
    }

    /** Staff of the stores, ranked by sales after the 合计 row; Ranking is the change of place against the period before. */
    Map<String, Object> staff(Map<String, String> p) {
        int code = num(p.getOrDefault("Date", ""), 0);
        List<Model.Store> sc = scope(p);
        LocalDate[] cur = period(code);
        List<Model.Line> a = md.lines(sc, cur), b = md.lines(sc, previous(code, cur));
        if (a.isEmpty()) return none(code == 0 ? "昨日店员均无销售" : "暂无数据");
        List<String> names = sc.stream().flatMap(s -> s.Staff.stream()).collect(Collectors.toList());
        Function<List<Model.Line>, List<String>> rank = ls -> names.stream()
                .sorted(Comparator.comparingDouble((String n) -> -Model.agg(ls, l -> l.staff().equals(n)).amt)).collect(Collectors.toList());
        List<String> now = rank.apply(a), before = rank.apply(b);
        List<Object> reports = new ArrayList<>(List.of(staffRow("合计", "-", Model.agg(a)))), details = new ArrayList<>();
        String maxNum = now.get(0), maxUp = now.get(0);
        int bestUp = Integer.MIN_VALUE, bestNum = -1;
        for (String n : now) {
            Model.Agg x = Model.agg(a, l -> l.staff().equals(n));
            int up = before.indexOf(n) - now.indexOf(n);
            if (up > bestUp) { bestUp = up; maxUp = n; }
            if (x.qty > bestNum) { bestNum = x.qty; maxNum = n; }
            reports.add(staffRow(n, String.valueOf(up), x));
            details.add(m("Detail", CATS.stream().map(c -> {
                Model.Agg y = Model.agg(a, l -> l.staff().equals(n) && l.goods().Category.equals(c));
                return m("Category", c, "Name", n, "SalesVolume", String.valueOf(y.qty), "Sale", n2(y.amt), "Discount", n1(y.disc()));
            }).collect(Collectors.toList())));
        }
        return ok(m("Duration", dur(cur), "MaxAdvance", maxUp, "MaxSale", now.get(0), "MaxSaleNum", maxNum, "ReportData", reports, "Details", details));
    }

    /** A row of the staff table: one staff member's figures, or, first, the 合计 row of all of them. */
    static Map<String, Object> staffRow(String name, String ranking, Model.Agg x) {
        int r = x.receipts.size();
        return m("Category", name, "Ranking", ranking, "Sale", n2(x.amt), "SalesVolume", String.valueOf(x.qty),
                "AverageNum", r == 0 ? "0" : n2((double) x.qty / r), "AverageCount", String.valueOf(r), "AveragePrice", n2(r == 0 ? 0 : x.amt / r), "Discount", n1(x.disc()));
    }

    /** Stores of the brand ranked by sales (or, advance=true, by goal achievement); Date 4 昨日, 0 本周, 1 上周, 2 本月, 3 上月. */
    Map<String, Object> ranking(Map<String, String> p, boolean advance) {
        int code = new int[]{1, 2, 3, 4, 0}[Math.floorMod(num(p.getOrDefault("Date", ""), 4), 5)];
        List<Model.Store> mine = md.scope(p.getOrDefault("LongOrgCode", ""), "");
        String brand = p.getOrDefault("BrandCode", "");
        List<Model.Store> peers = md.Stores.stream().filter(s -> s.BrandCode.equals(brand)).collect(Collectors.toList());
        LocalDate[] cur = period(code), prev = previous(code, cur);
        Map<Model.Store, Double> value = new HashMap<>(), before = new HashMap<>();
        Map<Model.Store, Model.Agg> aggs = new HashMap<>();
        double total = 0;
        for (Model.Store s : peers) {
            Model.Agg a = Model.agg(md.lines(List.of(s), cur));
            double b = Model.agg(md.lines(List.of(s), prev)).amt;
            aggs.put(s, a); total += a.amt;
            value.put(s, advance ? a.amt / Model.goal(List.of(s), cur) : a.amt);
            before.put(s, advance ? b / Model.goal(List.of(s), prev) : b);
        }
        if (total == 0) return none(code == 0 ? "昨日无数据" : "暂无数据");
        List<Model.Store> now = new ArrayList<>(peers), then = new ArrayList<>(peers);
        now.sort(Comparator.comparingDouble(s -> -value.get(s)));
        then.sort(Comparator.comparingDouble(s -> -before.get(s)));
        List<Object> rows = new ArrayList<>();
        String shopRank = "-/" + peers.size(), change = "-";
        for (int i = 0; i < now.size(); i++) {
            Model.Store s = now.get(i);
            Model.Agg a = aggs.get(s);
            int me = mine.contains(s) ? 1 : 0;
            if (me == 1) { shopRank = (i + 1) + "/" + peers.size(); change = String.valueOf(then.indexOf(s) - i); }
            String done = pct(a.amt, Model.goal(List.of(s), cur));
            rows.add(advance ? m("Category", s.Name, "RankingUp", String.valueOf(i + 1), "Sale", n2(a.amt), "Discount", n1(a.disc()), "PercentComplete", done, "IsThisShop", me)
                    : m("Category", s.Name, "Ranking", String.valueOf(i + 1), "Sale", n2(a.amt), "SalePercent", pct(a.amt, total), "PercentComplete", done, "IsThisShop", me));
        }
        return ok(m("Duration", dur(cur), "ShopRanking", shopRank, "RankingChange", change, "ReportData", rows));
    }

    /**
     * Category analysis. Type 0 sale/stock by sex and category, 1 shoes by series, 2 clothes by style (Style "0") or series,
     * 3 clothes of style CategoryCode by series. Date 0 本周, 1 上周, 2 本月, 3 月同期 (this month a year before).
     */
    Map<String, Object> category(Map<String, String> p) {
        int type = num(p.getOrDefault("Type", ""), 0), code = num(p.getOrDefault("Date", ""), 0);
        List<Model.Store> sc = scope(p);
        String season = p.getOrDefault("BrandSeason", "");
        Predicate<Model.Goods> f = sex(p.getOrDefault("Sex", "")).and(g -> season.isEmpty() || Model.season(g.launch).equals(season));
        Function<Model.Goods, String> group;
        if (type == 1) { f = f.and(g -> g.Category.equals("鞋")); group = g -> g.Series; }
        else if (type == 2) { f = f.and(g -> g.Category.equals("服")); group = "0".equals(p.get("Style")) ? g -> g.Style : g -> g.Series; }
        else if (type == 3) { String style = p.getOrDefault("CategoryCode", ""); f = f.and(g -> g.Category.equals("服") && g.Style.equals(style)); group = g -> g.Series; }
        else group = g -> g.Category.equals("鞋") || g.Category.equals("服") ? SEXES.get(Integer.parseInt(g.Sex)) + g.Category : g.Category;
        LocalDate[] cur = code == 0 ? period(1) : code == 1 ? period(2) : code == 2 ? period(3) : lastYear(period(3)), same = lastYear(cur);
        Predicate<Model.Goods> goods = f;
        List<Model.Line> a = md.lines(sc, cur), s = md.lines(sc, same);
        a.removeIf(l -> !goods.test(l.goods()));
        s.removeIf(l -> !goods.test(l.goods()));
        List<String> groups = md.Goods.stream().filter(goods).map(group).distinct().collect(Collectors.toList());
        if (type == 0) groups.sort(Comparator.comparing((String g) -> g.endsWith("配")).thenComparing(g -> g.endsWith("其他")));
        Model.StockAgg ka = md.stock(sc, goods, cur[1], false), ks = md.stock(sc, goods, same[1], false);
        if (a.isEmpty() && ka.qty == 0) return none("暂无数据");
        Model.Agg ta = Model.agg(a), ts = Model.agg(s);
        List<Object> reports = new ArrayList<>(), charts = new ArrayList<>();
        groups.add(0, "总计");
        for (String g : groups) {
            Predicate<Model.Goods> in = g.equals("总计") ? goods : goods.and(x -> group.apply(x).equals(g));
            Model.Agg x = Model.agg(a, l -> in.test(l.goods())), y = Model.agg(s, l -> in.test(l.goods()));
            Model.StockAgg kx = md.stock(sc, in, cur[1], false), ky = md.stock(sc, in, same[1], false);
            reports.add(m("Category", g, "CategoryCode", g, "Sale", n2(x.amt), "Stock", n2(kx.value), "SalePercent", pct(x.amt, ta.amt),
                    "StockPercent", pct(kx.value, ka.value), "SaleQuantity", String.valueOf(x.qty), "StockQuantity", String.valueOf(kx.qty),
                    "SaleSku", String.valueOf(x.skus.size()), "StockSku", String.valueOf(held(x, kx)), "PinRatio", pct(x.skus.size(), held(x, kx)),
                    "Discount", n1(x.disc()), "SameSale", n2(y.amt), "SameStock", n2(ky.value), "SameSalePercent", pct(y.amt, ts.amt),
                    "SameStockPercent", pct(ky.value, ks.value), "SameSaleQuantity", String.valueOf(y.qty), "SameStockQuantity", String.valueOf(ky.qty),
                    "SameSaleSku", String.valueOf(y.skus.size()), "SameStockSku", String.valueOf(held(y, ky)),
                    "SamePinRatio", pct(y.skus.size(), held(y, ky)), "SameDiscount", n1(y.disc())));
            if (!g.equals("总计"))
                charts.add(m("Name", g, "SalePercent", pct(x.amt, ta.amt), "StockPercent", pct(kx.value, ka.value), "PinRatio", pct(x.skus.size(), held(x, kx))));
        }
        return ok(m("Discount", n1(ta.disc()), "PinRatio", pct(ta.skus.size(), held(ta, ka)), "Duration", dur(cur), "ReportData", reports, "ChartData", charts));
    }

    /**
     * Single-product lists of this month. Type 1 畅销 (by pieces sold), 2 深量 (by stock), 3 滞销 (stock, longest unsold),
     * 4 单码 (stock left in one size). ClothingType 1 鞋, 2 服, 3 配; Sex 0-3; BrandType a brand or "" for all;
     * NewType 0 all, 1 older goods, 2 new goods (on sale under 90 days).
     */
    Map<String, Object> products(Map<String, String> p, String host) {
        int type = num(p.getOrDefault("Type", ""), 1), ct = num(p.getOrDefault("ClothingType", ""), 1), fresh = num(p.getOrDefault("NewType", ""), 0);
        String brandType = p.getOrDefault("BrandType", "");
        List<Model.Store> sc = scope(p);
        if (sc.isEmpty()) return none("暂无数据");
        List<Model.Store> city = md.Stores.stream().filter(s -> s.city == sc.get(0).city).collect(Collectors.toList());
        LocalDate t = LocalDate.now();
        LocalDate[] month = period(3);
        Predicate<Model.Goods> f = sex(p.getOrDefault("Sex", "")).and(g -> g.Category.equals(CATS.get(ct - 1)))
                .and(g -> brandType.isEmpty() || g.Brand.equals(brandType)).and(g -> sc.stream().anyMatch(s -> s.Brands.contains(g.Brand)))
                .and(g -> fresh == 0 || (fresh == 2) == (g.Age < 90));
        List<Model.Goods> gs = md.Goods.stream().filter(f).collect(Collectors.toList());
        if (gs.isEmpty()) return none("暂无数据");
        LocalDate first = gs.stream().map(g -> g.launch).min(Comparator.naturalOrder()).get();
        List<Model.Line> ever = md.lines(sc, first, t), cityMonth = md.lines(city, month);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Model.Goods g : gs) {
            List<Model.Line> mine = ever.stream().filter(l -> l.goods() == g).collect(Collectors.toList());
            Model.Agg sold = Model.agg(mine, l -> !l.date().isBefore(month[0]));
            int shop = 0, cityStock = 0;
            List<String> left = new ArrayList<>();
            for (String size : g.Sizes) {
                int q = 0;
                for (Model.Store s : sc) q += md.stock(s, g, size, t);
                shop += q;
                if (q > 0) left.add(size);
                for (Model.Store s : city) cityStock += md.stock(s, g, size, t);
            }
            LocalDate lastSale = mine.isEmpty() ? g.launch : mine.get(mine.size() - 1).date();
            long unsold = t.toEpochDay() - lastSale.toEpochDay();
            boolean keep = type == 1 ? sold.qty > 0 : type == 4 ? left.size() == 1 : shop > 0;
            if (!keep) continue;
            rows.add(m("GoodsNo", g.Code, "GoodsName", g.Name, "SalesVolume", String.valueOf(sold.qty), "Discount", n1(sold.disc()),
                    "NowDiscount", n1(Model.factor(g, t) * 100), "ShopStock", String.valueOf(shop), "UnsalDays", String.valueOf(unsold),
                    "CitySale", String.valueOf(Model.agg(cityMonth, l -> l.goods() == g).qty), "CityStock", String.valueOf(cityStock),
                    "TotalSale", pct(mine.size(), mine.size() + shop), "IconUrl", img(host, g), "GoodsBrand", g.Brand, "PicUrl", img(host, g),
                    "SurplusSize", String.join(",", left), "_sort", type == 2 ? shop : type == 3 ? unsold : sold.qty));
        }
        if (rows.isEmpty()) return none("暂无数据");
        rows.sort(Comparator.comparingDouble(r -> -((Number) r.get("_sort")).doubleValue()));
        for (int i = 0; i < rows.size(); i++) { rows.get(i).remove("_sort"); rows.get(i).put("Ranking", String.valueOf(i + 1)); }
        return ok(rows.subList(0, Math.min(20, rows.size())));
    }

    Map<String, Object> search(Map<String, String> p, String host) {
        String key = p.getOrDefault("Content", "").trim().toLowerCase();
        Set<String> brands = new HashSet<>();
        for (Model.Store s : scope(p)) brands.addAll(s.Brands);
        List<Object> r = md.Goods.stream().filter(g -> !key.isEmpty() && brands.contains(g.Brand)
                        && (g.Code.toLowerCase().contains(key) || g.Name.toLowerCase().contains(key)))
                .map(g -> m("Code", g.Code, "Name", g.Name, "Brand", g.Brand, "PicUrl", img(host, g), "Type", catCode(g), "Sex", g.Sex))
                .collect(Collectors.toList());
        return r.isEmpty() ? none("暂时没有数据") : ok(r);
    }

    /** One goods in the store: facts, pieces sold and discount of the last 8 weeks, stock per size. */
    Map<String, Object> goodsDetail(Map<String, String> p) {
        Model.Goods g = md.goods(p.getOrDefault("GoodsNo", ""));
        List<Model.Store> sc = md.scope(p.getOrDefault("LongOrgCode", ""), "");
        if (g == null || sc.isEmpty()) return none("暂无数据");
        LocalDate t = LocalDate.now(), mon = t.with(DayOfWeek.MONDAY);
        List<Object> chart = new ArrayList<>(), sizes = new ArrayList<>(), sizeList = new ArrayList<>();
        for (int i = 7; i >= 0; i--) {
            LocalDate[] w = range(mon.minusWeeks(i), i == 0 ? t : mon.minusWeeks(i).plusDays(6));
            Model.Agg a = Model.agg(md.lines(sc, w), l -> l.goods() == g);
            chart.add(m("Name", DAY.format(w[0]), "SalesVolume", String.valueOf(a.qty), "Discount", n1(a.disc())));
        }
        for (String size : g.Sizes) {
            int q = 0;
            for (Model.Store s : sc) q += md.stock(s, g, size, t);
            sizes.add(m("Size", size, "Stock", String.valueOf(q)));
            sizeList.add(m("Size", size));
        }
        return ok(m("BusinessCityNo", sc.get(0).city.Code, "GoodsName", g.Name, "Category", g.Category, "Sex", g.Sex, "Series", g.Series,
                "Style", g.Style, "Price", n2(g.Price), "PutawayMonth", g.launch.format(DateTimeFormatter.ofPattern("yyyy.MM")),
                "PutawayDays", String.valueOf(t.toEpochDay() - g.launch.toEpochDay()), "Season", Model.season(g.launch),
                "ChartData", chart, "ChartInchData", sizes, "SizeList", sizeList));
    }

    /** Stock per size: 本店, 同城 and each store of the city, most first; with Size, the stores holding that size. */
    Map<String, Object> sizeStock(Map<String, String> p) {
        Model.Goods g = md.goods(p.getOrDefault("GoodsNo", ""));
        List<Model.Store> mine = md.scope(p.getOrDefault("LongOrgCode", ""), "");
        if (g == null || mine.isEmpty()) return none("暂无数据");
        String cityNo = p.get("BusinessCityNo"), size = p.getOrDefault("Size", "");
        List<String> sizes = List.of(p.get("CitySizeNos").split(",,"));
        List<Model.Store> city = md.Stores.stream().filter(s -> s.city.Code.equals(cityNo) && s.Brands.contains(g.Brand)).collect(Collectors.toList());
        LocalDate t = LocalDate.now();
        Function<List<Model.Store>, int[]> count = ss -> {
            int[] q = new int[sizes.size() + 1];
            for (int i = 0; i < sizes.size(); i++) for (Model.Store s : ss) { int n = md.stock(s, g, sizes.get(i), t); q[i + 1] += n; q[0] += n; }
            return q;
        };
        List<Object[]> stores = new ArrayList<>();
        for (Model.Store s : city) stores.add(new Object[]{s.Name, count.apply(List.of(s))});
        int col = sizes.indexOf(size) + 1;
        if (col > 0) stores.removeIf(r -> ((int[]) r[1])[col] == 0);
        stores.sort(Comparator.comparingInt(r -> -((int[]) r[1])[Math.max(col, 0)]));
        stores.add(0, new Object[]{"同城", count.apply(city)});
        stores.add(0, new Object[]{"本店", count.apply(mine)});
        List<Object> rows = stores.stream().map(r -> {
            int[] q = (int[]) r[1];
            return m("Category", r[0], "TotalStock", String.valueOf(q[0]), "Stock", Arrays.stream(q).skip(1).mapToObj(String::valueOf).collect(Collectors.toList()));
        }).collect(Collectors.toList());
        return ok(rows);
    }

    /** Special days: each day of this period against the same day of the other; detail=true breaks the periods down by category. */
    Map<String, Object> specialDay(Map<String, String> p, boolean detail) {
        LocalDate ts = LocalDate.parse(p.get("ThisPeriodStart"), FULL), te = LocalDate.parse(p.get("ThisPeriodEnd"), FULL);
        LocalDate ss = LocalDate.parse(p.get("SamePeriodStart"), FULL), se = LocalDate.parse(p.get("SamePeriodEnd"), FULL);
        if (te.toEpochDay() - ts.toEpochDay() > 92) return none("日期区间不正确");
        List<Model.Store> sc = scope(p);
        List<Model.Line> a = md.lines(sc, ts, te), s = md.lines(sc, ss, se);
        if (a.isEmpty()) return none("暂无数据");
        Model.Agg ta = Model.agg(a);
        Model.StockAgg endStock = md.stock(sc, g -> true, te, false);
        Map<String, Object> info = m("ThisPeriod", FULL.format(ts) + "-" + FULL.format(te), "SamePeriod", FULL.format(ss) + "-" + FULL.format(se),
                "Sale", n2(ta.amt), "SaleVolume", String.valueOf(ta.qty), "Discount", n1(ta.disc()), "Stock", String.valueOf(endStock.qty));
        List<Object> charts = new ArrayList<>(), reports = new ArrayList<>();
        if (detail) {
            for (String c : new String[]{"总计", "鞋", "服", "配", "其他"}) {
                Predicate<Model.Goods> in = g -> c.equals("总计") || g.Category.equals(c);
                Model.Agg x = Model.agg(a, l -> in.test(l.goods())), y = Model.agg(s, l -> in.test(l.goods()));
                Model.StockAgg kx = md.stock(sc, in, te, false), ky = md.stock(sc, in, se, false);
                int received = 0;
                for (LocalDate d = ts; !d.isAfter(te); d = d.plusDays(1)) received += md.stock(sc, in, d, true).in;
                reports.add(m("Category", c, "SaleVolume", String.valueOf(x.qty), "VolumePeriod", String.valueOf(y.qty), "Sale", n2(x.amt),
                        "SalePeriod", n2(y.amt), "Stock", String.valueOf(kx.qty), "StockPeriod", String.valueOf(ky.qty), "Deposit", String.valueOf(received),
                        "PinRatio", pct(x.skus.size(), held(x, kx)), "SaleSku", String.valueOf(x.skus.size()), "StockSku", String.valueOf(held(x, kx))));
                if (!c.equals("总计"))
                    charts.add(m("Category", c, "SaleVolume", String.valueOf(x.qty), "VolumePeriod", String.valueOf(y.qty), "Stock", String.valueOf(kx.qty), "StockPeriod", String.valueOf(ky.qty)));
            }
        } else {
            reports.add(m("Category", "期初", "ThisPeriod", FULL.format(ts.minusDays(1)), "SamePeriod", FULL.format(ss.minusDays(1)), "SaleVolume", "-",
                    "VolumePeriod", "-", "Sale", "-", "SameSale", "-", "Stock", String.valueOf(md.stock(sc, g -> true, ts.minusDays(1), false).qty),
                    "StockPeriod", String.valueOf(md.stock(sc, g -> true, ss.minusDays(1), false).qty), "Discount", "-", "SameDiscount", "-",
                    "Deposit", "-", "AverageNum", "-", "AveragePrice", "-"));
            int received = 0;
            List<Object> days = new ArrayList<>();
            for (LocalDate d = ts; !d.isAfter(te); d = d.plusDays(1)) {
                LocalDate sd = ss.plusDays(d.toEpochDay() - ts.toEpochDay());
                if (sd.isAfter(se)) sd = se;
                LocalDate dd = d, sdd = sd;
                Model.Agg x = Model.agg(a, l -> l.date().equals(dd)), y = Model.agg(s, l -> l.date().equals(sdd));
                Model.StockAgg kx = md.stock(sc, g -> true, d, true);
                received += kx.in;
                days.add(dayRow(DAY.format(d), FULL.format(d), FULL.format(sd), x, y, kx.qty, md.stock(sc, g -> true, sd, false).qty, kx.in));
                charts.add(m("Day", DAY.format(d), "Sale", n2(x.amt), "SalePeriod", n2(y.amt)));
            }
            reports.add(dayRow("总计", FULL.format(ts) + "-" + FULL.format(te), FULL.format(ss) + "-" + FULL.format(se), ta, Model.agg(s),
                    endStock.qty, md.stock(sc, g -> true, se, false).qty, received));
            reports.addAll(days);
        }
        info.put("ChartData", charts);
        info.put("ReportData", reports);
        return ok(info);
    }

    static Map<String, Object> dayRow(String name, String thisDay, String sameDay, Model.Agg x, Model.Agg y, int stock, int sameStock, int received) {
        int r = x.receipts.size();
        return m("Category", name, "ThisPeriod", thisDay, "SamePeriod", sameDay, "SaleVolume", String.valueOf(x.qty), "VolumePeriod", String.valueOf(y.qty),
                "Sale", n2(x.amt), "SameSale", n2(y.amt), "Stock", String.valueOf(stock), "StockPeriod", String.valueOf(sameStock),
                "Discount", n1(x.disc()), "SameDiscount", n1(y.disc()), "Deposit", String.valueOf(received),
                "AverageNum", r == 0 ? "0" : n2((double) x.qty / r), "AveragePrice", n2(r == 0 ? 0 : x.amt / r));
    }
}
