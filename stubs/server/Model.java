// Stand-in for the app's backend (which can't be had): the made-up data set of data.json, the sales lines
// generated from it (per store and day, from the seed) and the sums every report is computed from.
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class Model {
    static final class Org { String Code, Name, Parent; transient String longCode; transient int level; }

    static final class Store {
        String Code, Name, Org, BrandCode; List<String> Brands, Staff; double Weight, Goal;
        transient String longCode; transient Org city;
    }

    static final class Goods {
        String Code, Name, Brand, Category, Series, Style, Sex; double Price; List<String> Sizes; int Age;
        transient LocalDate launch; transient int pop;
    }

    static final class User { String Account, Password, Name, Org, Brand = ""; int Permission; List<String> Others = List.of(); }

    /** One sold item of a receipt. */
    record Line(Goods goods, String size, LocalDate date, int minute, String staff, String receipt, double amount) {}

    long Seed;
    List<Org> Orgs;
    List<Store> Stores;
    List<Goods> Goods;
    List<User> Users;
    private transient Map<String, List<Line>> cache;

    static Model load(Path file) throws Exception {
        Model m = new Gson().fromJson(Files.readString(file, StandardCharsets.UTF_8), Model.class);
        m.cache = new ConcurrentHashMap<>();
        for (Org o : m.Orgs) {
            o.longCode = o.Code;
            for (Org p = m.org(o.Parent); p != null; p = m.org(p.Parent)) o.longCode = p.Code + "." + o.longCode;
            o.level = 6 - (o.longCode.split("\\.").length - 1);
        }
        for (Store s : m.Stores) {
            Org o = m.org(s.Org);
            s.longCode = o.longCode + "." + s.Code;
            while (o.level < 3) o = m.org(o.Parent);
            s.city = o;
        }
        LocalDate today = LocalDate.now();
        for (Goods g : m.Goods) {
            g.launch = today.minusDays(g.Age);
            g.pop = 1 + (int) (m.h(g.Code) % 5);
        }
        return m;
    }

    Org org(String code) { return Orgs.stream().filter(o -> o.Code.equals(code)).findFirst().orElse(null); }

    Store store(String code) { return Stores.stream().filter(s -> s.Code.equals(code)).findFirst().orElse(null); }

    Goods goods(String code) { return Goods.stream().filter(g -> g.Code.equalsIgnoreCase(code)).findFirst().orElse(null); }

    User user(String account) { return Users.stream().filter(u -> u.Account.equalsIgnoreCase(account)).findFirst().orElse(null); }

    /** Stores at or under an org's (or a store's) long code, of one brand when brand is not empty. */
    List<Store> scope(String longCode, String brand) {
        List<Store> r = new ArrayList<>();
        for (Store s : Stores) {
            boolean under = s.longCode.equals(longCode) || s.longCode.startsWith(longCode + ".");
            if (under && (brand.isEmpty() || s.BrandCode.equals(brand))) r.add(s);
        }
        return r;
    }

    /** The stores an account sees: its own store and the others it may switch to, or every store of its org and brand. */
    List<Store> stores(User u) {
        if (u.Permission == 1) {
            List<Store> r = new ArrayList<>(List.of(store(u.Org)));
            for (String o : u.Others) r.add(store(o));
            return r;
        }
        return scope(org(u.Org).longCode, u.Brand);
    }

    long h(Object... parts) {
        long x = Seed;
        for (Object p : parts) x = x * 1_000_003L ^ p.hashCode();
        x ^= x >>> 33; x *= 0xff51afd7ed558ccdL; x ^= x >>> 33; x *= 0xc4ceb9fe1a85ec53L; x ^= x >>> 33;
        return x & Long.MAX_VALUE;
    }

    /** A goods' season from its launch: 春 Mar-May, 夏 Jun-Aug, 秋 Sep-Nov, 冬 Dec-Feb (of the year it began). */
    static String season(LocalDate d) {
        LocalDate s = d.minusMonths(2);
        return s.getYear() + "春夏秋冬".substring((s.getMonthValue() - 1) / 3, (s.getMonthValue() - 1) / 3 + 1);
    }

    static boolean onSale(Store s, Goods g, LocalDate d) { return s.Brands.contains(g.Brand) && !g.launch.isAfter(d); }

    /** Discount factor of a goods on a day, before any promotion: it falls with age. */
    static double factor(Goods g, LocalDate d) {
        long age = d.toEpochDay() - g.launch.toEpochDay();
        return age < 60 ? 1 : age < 180 ? 0.9 : age < 365 ? 0.8 : 0.65;
    }

    /** The lines a store sold on a day: receipts from the seed (of the goods it shows that month), today's only up to now.
     *  The stores trade around the clock and a day's first receipt is at 00:01 (the app's today starts after midnight),
     *  so today has sales at any hour. */
    List<Line> day(Store s, LocalDate d) {
        LocalDate today = LocalDate.now();
        if (d.isAfter(today) || s.Weight <= 0) return List.of();
        String key = s.Code + d;
        List<Line> cached = cache.get(key);
        if (cached != null) return cached;
        List<Goods> gs = new ArrayList<>();
        int pops = 0;
        for (Goods g : Goods) if (onSale(s, g, d) && h(s.Code, g.Code, d.getYear() * 12 + d.getMonthValue()) % 3 != 0) { gs.add(g); pops += g.pop; }
        List<Line> out = new ArrayList<>();
        if (!gs.isEmpty()) {
            Random r = new Random(h(s.Code, d.toEpochDay()));
            int n = (int) Math.round(s.Weight * (14 + r.nextInt(12)) * (weekend(d) ? 1.6 : 1));
            int[] minutes = new int[n];
            for (int i = 0; i < n; i++) minutes[i] = 1 + r.nextInt(1439);
            Arrays.sort(minutes);
            minutes[0] = 1;
            for (int i = 0; i < n; i++) {
                String staff = s.Staff.get(r.nextInt(s.Staff.size()));
                int items = 1 + (r.nextInt(10) < 3 ? 1 : 0) + (r.nextInt(10) < 1 ? 1 : 0);
                for (int k = 0; k < items; k++) {
                    int pick = r.nextInt(pops);
                    Goods g = gs.get(0);
                    for (Goods c : gs) { if (pick < c.pop) { g = c; break; } pick -= c.pop; }
                    String size = g.Sizes.get(r.nextInt(g.Sizes.size()));
                    double f = factor(g, d) - (r.nextInt(6) == 0 ? 0.1 : 0);
                    out.add(new Line(g, size, d, minutes[i], staff, s.Code + d + "-" + i, Math.round(g.Price * f * 100) / 100.0));
                }
            }
        }
        if (d.equals(today)) {
            int now = LocalTime.now().toSecondOfDay() / 60;
            out.removeIf(l -> l.minute() > now);
        } else {
            cache.put(key, out);
        }
        return out;
    }

    List<Line> lines(Collection<Store> stores, LocalDate from, LocalDate to) {
        List<Line> r = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) for (Store s : stores) r.addAll(day(s, d));
        return r;
    }

    List<Line> lines(Collection<Store> stores, LocalDate[] p) { return lines(stores, p[0], p[1]); }

    /** Pieces of a size in a store at the end of a day (restocked weekly; goods older than half a year lack most sizes). */
    int stock(Store s, Goods g, String size, LocalDate d) {
        if (!onSale(s, g, d)) return 0;
        long x = h(s.Code, g.Code, size, Math.floorDiv(d.toEpochDay(), 7));
        return d.toEpochDay() - g.launch.toEpochDay() > 180 && x / 5 % 3 != 0 ? 0 : (int) (x % 5);
    }

    /** Sales sums: amount, amount at tag price, pieces, receipts and goods sold. */
    static final class Agg {
        double amt, tag; int qty; final Set<String> receipts = new HashSet<>(), skus = new HashSet<>();
        double disc() { return tag == 0 ? 0 : amt / tag * 100; }
    }

    static Agg agg(List<Line> ls, Predicate<Line> p) {
        Agg a = new Agg();
        for (Line l : ls) if (p.test(l)) {
            a.amt += l.amount(); a.tag += l.goods().Price; a.qty++;
            a.receipts.add(l.receipt()); a.skus.add(l.goods().Code);
        }
        return a;
    }

    static Agg agg(List<Line> ls) { return agg(ls, l -> true); }

    /** Stock sums at the end of a day: pieces, value at tag price, goods in stock, and pieces received that day. */
    static final class StockAgg { int qty, in; double value; final Set<String> skus = new HashSet<>(); }

    StockAgg stock(Collection<Store> stores, Predicate<Goods> p, LocalDate d, boolean received) {
        StockAgg a = new StockAgg();
        for (Store s : stores) {
            Map<String, Integer> sold = new HashMap<>();
            if (received) for (Line l : day(s, d)) sold.merge(l.goods().Code + "|" + l.size(), 1, Integer::sum);
            for (Goods g : Goods) {
                if (!p.test(g)) continue;
                for (String size : g.Sizes) {
                    int q = stock(s, g, size, d);
                    a.qty += q; a.value += q * g.Price;
                    if (q > 0) a.skus.add(g.Code);
                    if (received) a.in += Math.max(0, q - stock(s, g, size, d.minusDays(1)) + sold.getOrDefault(g.Code + "|" + size, 0));
                }
            }
        }
        return a;
    }

    /** The stores' sales goal over a period, each month's goal spread evenly over its days. */
    static double goal(Collection<Store> stores, LocalDate[] p) {
        double g = 0;
        for (LocalDate d = p[0]; !d.isAfter(p[1]); d = d.plusDays(1)) for (Store s : stores) g += s.Goal / d.lengthOfMonth();
        return g;
    }

    static boolean weekend(LocalDate d) { return d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY; }
}
