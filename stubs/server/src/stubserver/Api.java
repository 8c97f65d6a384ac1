package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

/**
 * The endpoints and the in-memory state, seeded from seed.json. Routes are keyed by the last two path segments
 * (lower case, ".ph" dropped). Envelope: {"code", "resobj", "fileUrl"}; resobj is JSON text where the app reads
 * ResBean and parses resobj again, and a JSON value where a bean types the whole response.
 */
final class Api {
    static final String OK = "40000", FAIL = "40004", WRONG_PWD = "40006", USER_EXISTS = "40007",
            NO_USER = "40008", ACCOUNT_EXISTS = "40009", BAD_CODE = "40011", IS_MEMBER = "40012", NO_DATA = "40099";
    static final int PAGE_SIZE = 6;
    private static final String[] PROFILE = {"name", "realname", "sex", "school", "grade", "major", "headportrait", "autograph",
            "contactnumber", "email", "postaddress", "zipcode", "idcardfront", "idcardback", "background", "teachcourse"};

    /** A table row: property name to value (mostly strings). */
    static final class Row extends LinkedHashMap<String, Object> {
        private static final long serialVersionUID = 1L;

        Row() { }

        Row(Map<String, Object> m) { super(m); }

        static Row of(Object... kv) {
            Row r = new Row();
            for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
            return r;
        }

        String s(String k) {
            Object v = get(k);
            return v == null ? "" : v.toString();
        }
    }

    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, List<Row>> db = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int refused;
    private final Random random = new Random();
    private Row about;
    private String host;
    private long clock;
    private boolean seeding;

    Api() {
        on("appTZhihuishujiUserheader", "login", this::login);
        on("appTZhihuishujiUserheader", "userIsExist", this::userIsExist);
        on("appTZhihuishujiUserheader", "insertBean", this::register);
        on("appTZhihuishujiUserheader", "updatePasswordByAccount", this::updatePassword);
        on("appTZhihuishujiUserheader", "isThirdPartyLogin", this::isThirdPartyLogin);
        on("appTZhihuishujiUserheader", "thirdPartyLogin", this::thirdPartyLogin);
        on("appTZhihuishujiUserheader", "selectBeanById", q -> found(find("users", "uuid", q.p("uuid")), this::user));
        on("appTZhihuishujiUserheader", "updateBeanToOne", q -> updateUser(q, false));
        on("appTZhihuishujiUserheader", "updateUserheaderByUuid", q -> updateUser(q, true));
        on("appTZhihuishujiUserheader", "selectStudentByClassid", this::classStudents);
        on("appTZhihuishujiUserheader", "selectSystemuserByUuid", q -> found(find("users", "uuid", q.p("uuid")),
                u -> Row.of("uuid", u.s("uuid"), "sysusername", u.s("account"), "name", u.s("name"))));
        on("appcode", "registerCode", this::registerCode);
        on("appTZhihuishujiDegree", "selectListAppXia", q -> ok(t("degrees")));
        on("appTZhihuishujiFenlei", "selectBean", q -> ok(where("categories", c -> !"0".equals(q.p("type")) || "0".equals(c.s("type")))));
        on("appTZhihuishujiFenlei", "selectListXiaByMajor", q -> ok(where("majors",
                m -> q.p("parentuuid") == null || m.s("parent").equals(q.p("parentuuid")))));
        on("appTZhihuishujiFenlei", "selectListXiaByType", q -> ok(t("types")));
        on("appTZhihuishujiFenlei", "selectBeanByType", q -> ok(where("types", x -> "1".equals(x.s("student")))));
        on("appTZhihuishujiTeachingmaterial", "selectBeanByDegreeAndMajorAndTypeNew", this::books);
        on("appTZhihuishujiTeachingmaterial", "selectBeanByDegreeAndMajor", this::books);
        on("appTZhihuishujiTeachingmaterial", "selectPublishcompany", q -> ok(t("publishers")));
        on("appTZhihuishujiTeachingmaterial", "selectBeanById", q -> found(find("books", "uuid", q.p("uuid")), this::book));
        on("appTZhihuishujiTeachingmaterial", "selectRandTeaching", this::randomBooks);
        on("appTZhihuishujiTeachingmaterial", "selectTeachingByRecommend", q -> ok(map(where("books", b -> "1".equals(b.s("isrecommend"))), this::book)));
        on("appTZhihuishujiTeachingmaterial", "selectBeanByCollection", q -> collected(q, "0", "books", this::book));
        on("appTZhihuishujiTeachingmaterial", "selectBeanByName", this::search);
        on("appTZhihuishujiList", "selectBeanByTeachuuid", this::chapters);
        on("appTZhihuishujiCollection", "insertBean", this::collect);
        on("appTZhihuishujiCollection", "selectBeanBySidAndCid", q -> ok(collection(q, null).isEmpty() ? "0" : "1"));
        on("appTZhihuishujiCollection", "deleteTeachingByState", q -> ok(remove("collections", collection(q, "0"))));
        on("appTZhihuishujiCollection", "deleteResourceByState", q -> ok(remove("collections", collection(q, "1"))));
        on("appTZhihuishujiPraise", "insertBean", this::praise);
        on("appTZhihuishujiPraise", "selectBeanBySidAndPid", q -> ok(praises(q).isEmpty() ? "0" : "1"));
        on("appTZhihuishujiResource", "deletePraiseByUuid", q -> {
            remove("praises", praises(q));
            return ok(String.valueOf(where("praises", p -> p.s("praiseuuid").equals(q.p("praiseuuid"))).size()));
        });
        on("appTZhihuishujiComment", "insertBean", this::comment);
        on("appTZhihuishujiComment", "selectBeanList", q -> typed(page(map(newest(where("comments",
                c -> c.s("sourceuuid").equals(q.p("sourceuuid")))), this::commentRow), q)));
        on("appTZhihuishujiComment", "selectCountList", q -> ok(String.valueOf(where("comments",
                c -> c.s("sourceuuid").equals(q.p("sourceuuid"))).size())));
        on("appscanrecord", "insertBean", this::scan);
        on("appTZhihuishujiResource", "selectBeanByUseruuid", this::resources);
        on("appTZhihuishujiResource", "selectResourceByUuid", q -> found(live(q.p("uuid")), r -> resource(r, q.p("useruuid"))));
        on("appTZhihuishujiResource", "selectResourceListApp", this::goodResources);
        on("appTZhihuishujiResource", "selectBeanByListAndUser", this::chapterResources);
        on("appTZhihuishujiResource", "selectBeanByTeacheruuid", q -> {
            String t = q.p("teacheruuid", "useruuid", "uuid");
            if (t == null) return fail(FAIL, "缺少教师");
            return ok(pageOrList(map(newest(where("resources", r -> visible(r, t) && t.equals(r.s("teacheruuid")))), r -> resource(r, t)), q));
        });
        on("appTZhihuishujiResource", "selectBeanByClassuuid", q -> ok(pageOrList(map(newest(where("resources", r -> !"1".equals(r.s("isdelete"))
                && Arrays.asList(r.s("shareclassuuid").split(",")).contains(q.p("classuuid", "uuid")))), r -> resource(r, null)), q)));
        on("appTZhihuishujiResource", "deleteBeanByUuid", this::deleteResource);
        on("appTZhihuishujiResource", "insertBeanByApp", this::insertResource);
        on("appTZhihuishujiResource", "updateBeanByApp", this::updateResource);
        on("appTZhihuishujiResource", "selectBeanByCollectionuuid", q -> collected(q, "1", "resources", r -> resource(r, q.p("collectionuuid"))));
        on("appTZhihuishujiViewhistory", "insertBean", q -> record(q, "histories"));
        on("appTZhihuishujiViewhistory", "selectBeanByFormat", this::histories);
        on("appTZhihuishujiViewhistory", "deleteListBean", q -> ok(remove("histories", where("histories", h -> h.s("useruuid").equals(q.p("useruuid"))))));
        on("appTZhihuishujiViewhistory", "deleteBeanByUuid", q -> ok(remove("histories", where("histories", h -> h.s("uuid").equals(q.p("uuid"))))));
        on("appTZhihuishujiStudyrecord", "insertBean", q -> record(q, "studies"));
        on("appTZhihuishujiStudyrecord", "selectBeanByUserid", this::studies);
        on("appTZhihuishujiOrder", "insertBean", this::order);
        on("appTZhihuishujiOrder", "selectListBeanByUseruuid", q -> ok(map(newest(where("orders",
                o -> o.s("useruuid").equals(q.p("useruuid")))), this::orderRow)));
        on("appTZhihuishujiClass", "insertBean", this::newClass);
        on("appTZhihuishujiClass", "insertClassByStudent", this::joinClass);
        on("appTZhihuishujiClass", "selectBeanByApp", q -> {
            String u = q.p("uuid", "useruuid", "teacheruuid", "studentuuid");
            return ok(map(where("classes", k -> inClass(k.s("uuid"), u)), this::classRow));
        });
        on("appTZhihuishujiClass", "selectBeanByUuid", q -> found(find("classes", "uuid", q.p("uuid")),
                k -> Row.of("classs", classRow(k), "num", String.valueOf(members(k.s("uuid")).size()))));
        on("appTZhihuishujiClass", "updateBeanApp", this::updateClass);
        on("appTZhihuishujiClass", "selectBeanByClassuuid", q -> ok(map(where("classes",
                k -> k.s("teacheruuid").equals(q.p("teacheruuid", "uuid"))), this::classRow)));
        on("appTZhihuishujiNews", "insertBean", this::sendNews);
        on("appTZhihuishujiNews", "selectNews", this::selectNews);
        on("appTZhihuishujiNews", "selectBeanByClassuuid", q -> ok(newest(where("news", n -> n.s("classuuid").equals(q.p("classuuid", "uuid"))))));
        on("appTZhihuishujiNews", "deleteNews", q -> ok(remove("news", where("news", n -> n.s("uuid").equals(q.p("uuid"))))));
        on("appTZhihuishujiExaminesubject", "selectListBean", q -> ok(map(questionsOf(q.p("classuuid", "uuidCoe03", "uuid")),
                x -> question(x, q.p("useruuid", "studentuuid")))));
        on("appTZhihuishujiExaminesubject", "selectBeanUuid", this::questionOrClass);
        on("appTZhihuishujiExaminesubject", "selectBeanById", q -> found(find("questions", "uuid", q.p("uuidCoe04", "questionuuid", "uuid", "code")),
                x -> question(x, q.p("useruuid", "studentuuid"))));
        on("appTZhihuishujiExaminesubject", "selectBeanIsExist", q -> ok(answer(q.p("useruuid", "studentuuid"),
                q.p("uuidCoe04", "questionuuid", "uuid")) == null ? "0" : "1"));
        on("appTZhihuishujiExaminesubject", "cunid", this::submitAnswers);
        on("appTZhihuishujiScore", "selectBeanByUseruuid", q -> ok(page(newest(where("scores", s -> s.s("useruuid").equals(q.p("useruuid")))), q)));
        on("appTZhihuishujiOthercategory", "selectBeanForPageApp", q -> ok(where("othercategories", c -> c.s("teachinguuid").equals(q.p("teachinguuid")))));
        on("appTZhihuishujiOtherresource", "selectBeanForPageApp", q -> ok(page(where("otherresources",
                r -> r.s("othercategoryuuid").equals(q.p("othercategoryuuid"))), q)));
        on("appTZhihuishujiCarouselpicture", "selectBeanApp", q -> ok(t("banners")));
        on("appTZhihuishujiFenxiang", "selectBean", q -> found(first(where("fenxiang", f -> "0".equals(f.s("type")))), f -> f));
        on("appTZhihuishujiFenxiang", "selectBeanByType", q -> found(first(notices(q.p("type") == null ? "1" : q.p("type"), Long.MIN_VALUE, true)), f -> f));
        on("appTZhihuishujiInformation", "selectBeanByLimit", this::information);
        on("appTZhihuishujiAboutus", "selectAboutusApp", q -> ok(about));
        on("appTZhihuishujiSuggestionfeedback", "insertBean", this::feedback);
        on("appimg", "upload", this::upload);
        on("appimg", "uploadImageOSS", this::upload);
        reset();
    }

    private void on(String group, String action, Function<Req, Object> f) {
        routes.put((group + "/" + action).toLowerCase(), f);
    }

    Res handle(Req q) {
        String[] seg = Arrays.stream(q.path.split("/")).filter(x -> !x.isEmpty()).toArray(String[]::new);
        if (seg.length >= 2 && "files".equals(seg[seg.length - 2])) return file(q, seg[seg.length - 1]);
        if (q.path.endsWith(".html"))
            return new Res(200, "text/html;charset=UTF-8", ("<html><body><h3>" + q.path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        String key = seg.length < 2 ? "" : (seg[seg.length - 2] + "/" + seg[seg.length - 1]).toLowerCase().replaceAll("\\.ph$", "");
        Function<Req, Object> f = routes.get(key);
        if (f == null) return json(404, Row.of("code", FAIL, "resobj", "no endpoint " + q.path));
        return json(200, f.apply(q));
    }

    private static Res json(int status, Object o) {
        return new Res(status, "application/json;charset=UTF-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
    }

    // ---- envelope

    /** Success; a plain string goes as it is, anything else as JSON text. */
    private static Row ok(Object resobj) {
        return Row.of("code", OK, "resobj", resobj == null || resobj instanceof String ? resobj : Json.write(resobj));
    }

    /** Success with resobj as a JSON value (for the beans that type the whole response). */
    private static Row typed(Object resobj) { return Row.of("code", OK, "resobj", resobj); }

    private static Row fail(String code, String msg) { return Row.of("code", code, "resobj", msg, "msg", msg); }

    private static Row found(Row r, Function<Row, Object> f) { return r == null ? fail(NO_DATA, "没有数据") : ok(f.apply(r)); }

    // ---- state

    void reset() {
        Map<?, ?> seed = (Map<?, ?>) Json.parse(readSeed());
        host = "http://" + seed.get("host");
        db.clear();
        codes.clear();
        uploads.clear();
        refused = 0;
        clock = System.currentTimeMillis() - 86_400_000L;
        seeding = true;
        for (Map.Entry<?, ?> e : seed.entrySet()) {
            if (!(e.getValue() instanceof List)) continue;
            List<Row> rows = new ArrayList<>();
            for (Object o : (List<?>) e.getValue()) rows.add(o instanceof Map ? expand(new Row(cast(o))) : Row.of("publishcompany", o));
            db.put((String) e.getKey(), rows);
        }
        about = expand(new Row(cast(seed.get("aboutus"))));
        for (String k : new String[] {"orders", "collections", "praises", "histories", "studies", "answers", "scores", "feedback", "members", "chapters"})
            db.putIfAbsent(k, new ArrayList<>());
        for (Row c : t("categories")) c.putIfAbsent("picture", host + "/files/" + c.s("uuid") + ".png");
        for (Row b : t("books")) {
            stamp(b);
            b.putIfAbsent("cover", host + "/files/" + b.s("uuid") + ".png");
            b.put("bookintroduce", "<p>" + b.s("introduce") + "</p>");
            List<?> names = (List<?>) b.remove("chapters");
            for (int i = 0; i < names.size(); i++)
                t("chapters").add(Row.of("uuid", b.s("uuid") + "-" + (i + 1), "name", names.get(i), "teachuuid", b.s("uuid"), "pxxh", String.valueOf(i + 1)));
        }
        for (Row r : t("resources")) {
            Row ch = find("chapters", "uuid", (String) r.remove("list"));
            Row b = find("books", "uuid", ch.s("teachuuid"));
            r.putIfAbsent("cover", host + "/files/" + r.s("uuid") + ".png");
            fill(r, "listid", ch.s("uuid"), "teachinguuid", b.s("uuid"), "degree", b.s("degree"), "major", b.s("major"), "filepath", "",
                    "detail", "", "videolength", "", "viewcount", "0", "teacheruuid", "", "sharedscope", "0", "shareclassuuid", "", "isdelete", "0");
            resourceDefaults(r);
        }
        for (Row c : t("othercategories")) {
            c.put("createdate", next());
            fill(c, "isdelete", 0, "serialno", c.s("uuid"));
        }
        for (Row r : t("otherresources")) r.putIfAbsent("picture", host + "/files/" + r.s("uuid") + ".png");
        for (Row f : t("fenxiang")) fill(f, "isdelete", 0, "isshow", 1);
        for (Row i : t("information")) {
            stamp(i);
            i.putIfAbsent("picture", host + "/files/" + i.s("uuid") + ".png");
        }
        for (Row u : t("users")) userDefaults(stamp(u));
        for (Row k : t("classes")) {
            stamp(k);
            k.putIfAbsent("classicon", host + "/files/" + k.s("uuid") + ".png");
            for (Object m : (List<?>) k.remove("members")) t("members").add(Row.of("classuuid", k.s("uuid"), "studentuuid", m));
        }
        for (Row c : t("comments")) stamp(c).putIfAbsent("uuid", uuid());
        for (Row n : t("news")) stamp(n);
        for (Row x : t("questions")) stamp(x);
        seeding = false;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) { return (Map<String, Object>) o; }

    private String readSeed() {
        try (InputStream in = Api.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String p : new String[] {"stubs/server/data/seed.json", "data/seed.json", "../stubs/server/data/seed.json"}) {
                if (Path.of(p).toFile().isFile()) return java.nio.file.Files.readString(Path.of(p));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("seed.json not found");
    }

    /** Makes "/files/..." values (comma lists too) absolute URLs on the seed host. */
    private Row expand(Row r) {
        for (Map.Entry<String, Object> e : r.entrySet()) {
            if (e.getValue() instanceof String && ((String) e.getValue()).startsWith("/files/")) {
                e.setValue(Arrays.stream(((String) e.getValue()).split(",")).map(x -> x.startsWith("/") ? host + x : x)
                        .collect(Collectors.joining(",")));
            }
        }
        return r;
    }

    private static void fill(Row r, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) r.putIfAbsent((String) kv[i], kv[i + 1]);
    }

    private void resourceDefaults(Row r) {
        r.put("qrcode", "http://www.qr.example/resource?uuid=" + r.s("uuid"));
        stamp(r);
    }

    private void userDefaults(Row u) {
        for (String k : PROFILE) u.putIfAbsent(k, "");
        fill(u, "role", "1", "wechatid", "", "qqid", "", "microblogid", "", "isleaguer", "0", "realnameexamine", "0".equals(u.s("role")) ? "2" : "1");
    }

    private String next() {
        clock = seeding ? clock + 60_000 : Math.max(clock + 1, System.currentTimeMillis());
        return String.valueOf(clock);
    }

    private Row stamp(Row r) {
        r.putIfAbsent("createdate", next());
        return r;
    }

    private Row add(String table, Row r) {
        t(table).add(stamp(r));
        return r;
    }

    private static String uuid() { return UUID.randomUUID().toString().replace("-", ""); }

    private List<Row> t(String table) { return db.get(table); }

    private List<Row> where(String table, Predicate<Row> p) { return t(table).stream().filter(p).collect(Collectors.toList()); }

    private Row find(String table, String key, String value) {
        return value == null ? null : t(table).stream().filter(r -> value.equals(r.s(key))).findFirst().orElse(null);
    }

    private static Row first(List<Row> l) { return l.isEmpty() ? null : l.get(0); }

    private String remove(String table, List<Row> rows) {
        t(table).removeAll(rows);
        return String.valueOf(rows.size());
    }

    private static List<Row> map(List<Row> l, Function<Row, Object> f) {
        return l.stream().map(f).map(o -> (Row) o).collect(Collectors.toList());
    }

    private static long time(String v) {
        if (v == null || v.isEmpty()) return Long.MIN_VALUE;
        if (v.matches("\\d+")) return Long.parseLong(v);
        for (String f : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(v).getTime();
            } catch (ParseException ignored) {
                // next format
            }
        }
        return Long.MIN_VALUE;
    }

    private static List<Row> newest(List<Row> l) {
        List<Row> c = new ArrayList<>(l);
        c.sort(Comparator.comparingLong((Row r) -> time(r.s("createdate"))).reversed());
        return c;
    }

    private static int num(String v, int dflt) {
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The paged shape: page, total (pages), records, currentPageSize, rows. */
    private static Row page(List<Row> all, Req q) {
        int size = Math.max(1, num(q.p("rows", "size", "pagesize"), PAGE_SIZE));
        int page = Math.max(1, num(q.p("page"), 1));
        List<Row> rows = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return Row.of("page", page, "total", (all.size() + size - 1) / size, "records", all.size(),
                "currentPageSize", rows.size(), "rows", new ArrayList<>(rows));
    }

    private static Object pageOrList(List<Row> all, Req q) { return q.p("page") == null ? all : page(all, q); }

    // ---- views of rows

    private Row user(Row u) {
        Row c = new Row(u);
        c.remove("password");
        return c;
    }

    private String nameOf(String table, String uuid) {
        Row r = find(table, "uuid", uuid);
        return r == null ? "" : r.s("name");
    }

    private Row book(Row b) {
        Row c = new Row(b);
        c.put("mname", nameOf("majors", b.s("major")));
        c.put("degreename", nameOf("degrees", b.s("degree")));
        return c;
    }

    private Row resource(Row r, String uid) {
        Row c = new Row(r);
        String type = nameOf("types", r.s("type"));
        c.put("fname", type);
        c.put("typename", type);
        c.put("mname", nameOf("majors", r.s("major")));
        c.put("praisecount", String.valueOf(where("praises", p -> p.s("praiseuuid").equals(r.s("uuid"))).size()));
        c.put("ispraise", where("praises", p -> p.s("praiseuuid").equals(r.s("uuid")) && p.s("sourceuuid").equals(uid)).isEmpty() ? "0" : "1");
        c.put("iscollection", where("collections", x -> x.s("sourceuuid").equals(r.s("uuid")) && x.s("collectionuuid").equals(uid)).isEmpty() ? "0" : "1");
        return c;
    }

    private Row classRow(Row k) {
        Row c = new Row(k);
        c.put("num", String.valueOf(members(k.s("uuid")).size()));
        c.put("teachername", nameOf("users", k.s("teacheruuid")));
        return c;
    }

    private Row commentRow(Row c) {
        Row r = new Row(c);
        Row u = find("users", "uuid", c.s("useruuid"));
        r.put("name", u == null ? "" : u.s("name"));
        r.put("headportrait", u == null ? "" : u.s("headportrait"));
        return r;
    }

    private Row orderRow(Row o) {
        Row r = new Row(o);
        Row b = find("books", "uuid", o.s("teachinguuid"));
        for (String k : new String[] {"name", "cover", "price", "editor", "publishcompany", "booknumber"}) r.put(k, b == null ? "" : b.s(k));
        return r;
    }

    private boolean majorMatches(String major, String filter) {
        if (filter == null) return true;
        Row m = find("majors", "uuid", major);
        return filter.equals(major) || m != null && filter.equals(m.s("parent"));
    }

    private List<String> members(String classuuid) {
        return where("members", m -> m.s("classuuid").equals(classuuid)).stream().map(m -> m.s("studentuuid")).collect(Collectors.toList());
    }

    private boolean inClass(String classuuid, String uid) {
        Row k = find("classes", "uuid", classuuid);
        return uid != null && k != null && (uid.equals(k.s("teacheruuid")) || members(classuuid).contains(uid));
    }

    /** Whether a user (null: anyone) may see a resource: seeded ones, the user's own, and those shared with all or with a class of the user. */
    private boolean visible(Row r, String uid) {
        if ("1".equals(r.s("isdelete"))) return false;
        String t = r.s("teacheruuid");
        if (t.isEmpty() || t.equals(uid)) return true;
        if (!"1".equals(r.s("isrecommend"))) return false;
        if (!"1".equals(r.s("sharedscope"))) return true;
        return Arrays.stream(r.s("shareclassuuid").split(",")).anyMatch(c -> inClass(c, uid));
    }

    private Row live(String uuid) {
        Row r = find("resources", "uuid", uuid);
        return r == null || "1".equals(r.s("isdelete")) ? null : r;
    }

    // ---- users

    private Object login(Req q) {
        String account = q.p("account", "phone", "username");
        Row u = find("users", "account", account);
        if (u == null) return fail(NO_USER, "用户不存在，请先注册");
        String pwd = q.p("password", "pwd"), code = q.p("code");
        if (pwd == null && code == null) return fail(WRONG_PWD, "请输入密码");
        boolean good = pwd != null ? pwd.equals(u.s("password")) : code.equals(codes.get(account));
        return good ? ok(user(u)) : fail(WRONG_PWD, pwd != null ? "密码错误" : "验证码错误");
    }

    private Object userIsExist(Req q) {
        return find("users", "account", q.p("account", "phone")) != null ? fail(USER_EXISTS, "用户已存在") : ok("0");
    }

    String code(String phone) { return codes.get(phone); }

    private Object registerCode(Req q) {
        String phone = q.p("phone", "account");
        if (phone == null) return fail(FAIL, "请输入手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        return ok("");
    }

    /** Whether the code is the last one sent to the phone; a matching code is spent. */
    private boolean spendCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private Row newUser(Req q) {
        Row u = Row.of("uuid", uuid());
        for (String k : new String[] {"account", "password", "role", "wechatid", "qqid", "microblogid"}) u.put(k, q.p(k) == null ? "" : q.p(k));
        for (String k : PROFILE) u.put(k, q.p(k) == null ? "" : q.p(k));
        if (u.s("role").isEmpty()) u.put("role", "1");
        userDefaults(u);
        return add("users", u);
    }

    private Object register(Req q) {
        String account = q.p("account");
        if (account == null || q.p("password") == null) return fail(FAIL, "账号或密码为空");
        if (find("users", "account", account) != null) return fail(ACCOUNT_EXISTS, "该账号已存在");
        if (!spendCode(account, q.p("code"))) return fail(BAD_CODE, "验证码错误");
        return ok(user(newUser(q)));
    }

    private Object updatePassword(Req q) {
        Row u = find("users", "account", q.p("account", "phone"));
        if (u == null) return fail(NO_USER, "用户不存在");
        if (q.p("password") == null) return fail(FAIL, "请输入密码");
        if (!spendCode(u.s("account"), q.p("code"))) return fail(BAD_CODE, "验证码错误");
        u.put("password", q.p("password"));
        return ok("");
    }

    private Row byThirdParty(Req q) {
        String[][] ids = {{"wechatid", q.p("wechatid", "weixinid")}, {"qqid", q.p("qqid")}, {"microblogid", q.p("microblogid", "uid")}};
        for (String[] id : ids) {
            if (id[1] == null) continue;
            Row u = find("users", id[0], id[1]);
            if (u != null) return u;
        }
        return null;
    }

    private boolean hasThirdPartyId(Req q) { return q.p("wechatid", "weixinid", "qqid", "microblogid", "uid") != null; }

    /** 40000 with the user for a known third-party id, 40099 for a first login. */
    private Object isThirdPartyLogin(Req q) {
        if (!hasThirdPartyId(q)) return fail(FAIL, "缺少第三方账号");
        Row u = byThirdParty(q);
        return u == null ? fail(NO_DATA, "首次登录") : ok(user(u));
    }

    private Object thirdPartyLogin(Req q) {
        if (!hasThirdPartyId(q)) return fail(FAIL, "缺少第三方账号");
        Row u = byThirdParty(q);
        if (u == null) {
            u = newUser(q);
            u.put("wechatid", q.p("wechatid", "weixinid") == null ? "" : q.p("wechatid", "weixinid"));
            u.put("microblogid", q.p("microblogid", "uid") == null ? "" : q.p("microblogid", "uid"));
        }
        return ok(user(u));
    }

    private Object updateUser(Req q, boolean cards) {
        Row u = find("users", "uuid", q.p("uuid"));
        if (u == null) return fail(NO_USER, "用户不存在");
        for (String k : PROFILE) if (q.params.containsKey(k)) u.put(k, q.params.get(k));
        if (cards && q.p("idcardfront", "background") != null) u.put("realnameexamine", "2");
        return ok(user(u));
    }

    private Object classStudents(Req q) {
        String k = q.p("classuuid", "uuid");
        return ok(members(k).stream().map(id -> find("users", "uuid", id)).filter(u -> u != null).map(this::user).collect(Collectors.toList()));
    }

    // ---- books

    private Object books(Req q) {
        String degree = q.p("degree"), major = q.p("major"), pub = q.p("publishcompany");
        return typed(page(map(where("books", b -> (degree == null || degree.equals(b.s("degree"))) && majorMatches(b.s("major"), major)
                && (pub == null || pub.equals(b.s("publishcompany")))), this::book), q));
    }

    private Object randomBooks(Req q) {
        List<Row> others = where("books", b -> !b.s("uuid").equals(q.p("uuid")));
        Collections.shuffle(others, random);
        return ok(map(others.subList(0, Math.min(4, others.size())), this::book));
    }

    private Object search(Req q) {
        String name = q.p("name") == null ? "" : q.p("name").toLowerCase();
        return ok(Row.of("teachingList", map(where("books", b -> b.s("name").toLowerCase().contains(name)), this::book),
                "resourceList", map(where("resources", r -> visible(r, null) && r.s("name").toLowerCase().contains(name)), r -> resource(r, null))));
    }

    private Object chapters(Req q) {
        List<Row> l = where("chapters", c -> c.s("teachuuid").equals(q.p("teachuuid", "uuid")));
        return ok("1".equals(q.p("type")) ? l.subList(0, Math.min(8, l.size())) : l);
    }

    // ---- collections, praises, comments, views

    private List<Row> collection(Req q, String state) {
        return where("collections", c -> c.s("collectionuuid").equals(q.p("collectionuuid")) && c.s("sourceuuid").equals(q.p("sourceuuid"))
                && (state == null || state.equals(c.s("state"))));
    }

    private Object collect(Req q) {
        if (q.p("collectionuuid") == null || q.p("sourceuuid") == null) return fail(FAIL, "收藏失败");
        String state = q.p("state") == null ? "1" : q.p("state");
        if (collection(q, state).isEmpty())
            add("collections", Row.of("uuid", uuid(), "collectionuuid", q.p("collectionuuid"), "sourceuuid", q.p("sourceuuid"), "state", state));
        return ok("1");
    }

    /** The books ("0") or resources ("1") a user collected, newest first; 40099 when there are none. */
    private Object collected(Req q, String state, String table, Function<Row, Object> view) {
        List<Row> rows = new ArrayList<>();
        for (Row c : newest(where("collections", c -> c.s("collectionuuid").equals(q.p("collectionuuid")) && state.equals(c.s("state"))))) {
            Row r = find(table, "uuid", c.s("sourceuuid"));
            if (r != null && !"1".equals(r.s("isdelete"))) rows.add((Row) view.apply(r));
        }
        return rows.isEmpty() ? Row.of("code", NO_DATA, "resobj", rows) : typed(rows);
    }

    private List<Row> praises(Req q) {
        return where("praises", p -> p.s("sourceuuid").equals(q.p("sourceuuid")) && p.s("praiseuuid").equals(q.p("praiseuuid")));
    }

    private Object praise(Req q) {
        if (q.p("sourceuuid") == null || live(q.p("praiseuuid")) == null) return fail(FAIL, "点赞失败");
        if (praises(q).isEmpty()) add("praises", Row.of("uuid", uuid(), "sourceuuid", q.p("sourceuuid"), "praiseuuid", q.p("praiseuuid")));
        return ok(String.valueOf(where("praises", p -> p.s("praiseuuid").equals(q.p("praiseuuid"))).size()));
    }

    private Object comment(Req q) {
        String content = q.p("content") == null ? "" : q.p("content").trim();
        if (content.isEmpty() || q.p("useruuid") == null || q.p("sourceuuid") == null) return fail(FAIL, "评论失败");
        return ok(add("comments", Row.of("uuid", uuid(), "useruuid", q.p("useruuid"), "sourceuuid", q.p("sourceuuid"), "content", content)).s("uuid"));
    }

    private Object scan(Req q) {
        Row r = live(q.p("resourceid", "uuid"));
        if (r == null) return fail(NO_DATA, "资源不存在");
        r.put("viewcount", String.valueOf(num(r.s("viewcount"), 0) + 1));
        return ok(r.s("viewcount"));
    }

    /** A view-history or study record: the resource, the user and the numbers sent. */
    private Object record(Req q, String table) {
        String res = q.p("resourceid", "sourceuuid");
        if (q.p("useruuid") == null || find("resources", "uuid", res) == null) return fail(FAIL, "记录失败");
        Row r = Row.of("uuid", uuid(), "useruuid", q.p("useruuid"), "resourceid", res);
        for (String k : new String[] {"picture", "sumpicture", "viewcount"}) if (q.p(k) != null) r.put(k, q.p(k));
        return ok(add(table, r).s("uuid"));
    }

    private List<Row> recordRows(String table, Req q, Predicate<Row> more) {
        List<Row> out = new ArrayList<>();
        for (Row h : newest(where(table, h -> h.s("useruuid").equals(q.p("useruuid", "userid", "uuid"))))) {
            Row r = find("resources", "uuid", h.s("resourceid"));
            if (r == null || !more.test(r)) continue;
            Row c = resource(r, h.s("useruuid"));
            c.put("recorduuid", h.s("uuid"));
            c.put("createdate", h.s("createdate"));
            for (String k : new String[] {"picture", "sumpicture"}) if (h.containsKey(k)) c.put(k, h.s(k));
            if (h.containsKey("viewcount")) c.put("studytime", h.s("viewcount"));
            out.add(c);
        }
        return out;
    }

    private Object histories(Req q) {
        return ok(pageOrList(recordRows("histories", q, r -> q.p("format") == null || q.p("format").equals(r.s("format"))), q));
    }

    /** Study records of a user: type "0" gives the page as a plain list, any other type the paged shape. */
    private Object studies(Req q) {
        Row p = page(recordRows("studies", q, r -> true), q);
        return ok("0".equals(q.p("type")) ? p.get("rows") : p);
    }

    // ---- resources

    private Object resources(Req q) {
        String uid = q.p("uuid", "useruuid"), degree = q.p("degree"), major = q.p("major"), type = q.p("type");
        return typed(page(map(newest(where("resources", r -> visible(r, uid) && (degree == null || degree.equals(r.s("degree")))
                && majorMatches(r.s("major"), major) && (type == null || type.equals(r.s("type"))))), r -> resource(r, uid)), q));
    }

    private Object goodResources(Req q) {
        List<Row> l = where("resources", r -> visible(r, null) && "1".equals(r.s("isrecommend")));
        l.sort(Comparator.comparingInt((Row r) -> num(r.s("viewcount"), 0)).reversed());
        return ok(map(l.subList(0, Math.min(6, l.size())), r -> resource(r, null)));
    }

    private Object chapterResources(Req q) {
        String list = q.p("listid", "listuuid", "muluId", "muluid", "uuid"), uid = q.p("useruuid", "teacheruuid", "userid");
        return typed(page(map(where("resources", r -> r.s("listid").equals(list) && visible(r, uid)), r -> resource(r, uid)), q));
    }

    private Object deleteResource(Req q) {
        Row r = live(q.p("uuid"));
        if (r == null) return fail(NO_DATA, "资源不存在");
        r.put("isdelete", "1");
        return ok("");
    }

    private Object insertResource(Req q) {
        if (q.p("name") == null || q.p("filepath") == null || q.p("teacheruuid") == null) return fail(FAIL, "资源上传失败");
        Row r = Row.of("uuid", uuid(), "format", q.p("format") == null ? "2" : q.p("format"), "listid", "", "teachinguuid", "",
                "detail", "", "videolength", "", "viewcount", "0", "isdownload", "0", "isdelete", "0");
        for (String k : new String[] {"name", "cover", "degree", "major", "type", "isrecommend", "teacheruuid", "shareclassuuid", "sharedscope", "filepath"})
            r.put(k, q.p(k) == null ? "" : q.p(k));
        resourceDefaults(r);
        return ok(add("resources", r).s("uuid"));
    }

    /** Changes a resource; the "filepath" sent is added to the pictures it has. */
    private Object updateResource(Req q) {
        Row r = live(q.p("uuid", "resources_id", "resourceid"));
        if (r == null) return fail(NO_DATA, "资源不存在");
        for (String k : new String[] {"name", "cover", "degree", "major", "type", "isrecommend", "shareclassuuid", "sharedscope"})
            if (q.p(k) != null) r.put(k, q.p(k));
        String add = q.p("filepath");
        if (add != null) r.put("filepath", r.s("filepath").isEmpty() ? add : r.s("filepath") + "," + add);
        return ok(r.s("uuid"));
    }

    // ---- orders

    private Object order(Req q) {
        if (find("books", "uuid", q.p("teachinguuid")) == null || find("users", "uuid", q.p("useruuid")) == null || num(q.p("number"), 0) < 1)
            return fail(FAIL, "订书失败");
        Row o = Row.of("uuid", uuid(), "ordernumber", String.valueOf(10_000_000 + t("orders").size() + 1), "teachinguuid", q.p("teachinguuid"),
                "useruuid", q.p("useruuid"), "number", q.p("number"), "type", q.p("type") == null ? "1" : q.p("type"), "state", "0");
        return ok(add("orders", o).s("uuid"));
    }

    // ---- classes and messages

    private static final String[] CLASS_FIELDS = {"school", "department", "classname", "course", "spare1", "classicon"};

    private Object newClass(Req q) {
        if (q.p("classname") == null || find("users", "uuid", q.p("teacheruuid")) == null) return fail(FAIL, "创建班级失败");
        String code;
        do {
            code = Long.toString(100_000_000L + random.nextInt(900_000_000), 36).toUpperCase().substring(0, 6);
        } while (find("classes", "code", code) != null);
        Row k = Row.of("uuid", uuid(), "code", code, "teacheruuid", q.p("teacheruuid"));
        for (String f : CLASS_FIELDS) k.put(f, q.p(f) == null ? "" : q.p(f));
        return ok(add("classes", k).s("code"));
    }

    /** A student joins by invitation code: 40000 joined, 40011 no such class, 40012 already a member, 40004 not a student. */
    private Object joinClass(Req q) {
        Row u = find("users", "uuid", q.p("studentuuid"));
        if (u == null || !"1".equals(u.s("role"))) return fail(FAIL, "加入班级失败");
        String code = q.p("code") == null ? "" : q.p("code").trim();
        Row k = t("classes").stream().filter(c -> c.s("code").equalsIgnoreCase(code)).findFirst().orElse(null);
        if (k == null) return fail(BAD_CODE, "班级邀请码错误");
        if (members(k.s("uuid")).contains(u.s("uuid"))) return fail(IS_MEMBER, "已是本班学生");
        add("members", Row.of("classuuid", k.s("uuid"), "studentuuid", u.s("uuid")));
        return ok(k.s("uuid"));
    }

    private Object updateClass(Req q) {
        Row k = find("classes", "uuid", q.p("uuid"));
        if (k == null) return fail(NO_DATA, "班级不存在");
        for (String f : CLASS_FIELDS) if (q.p(f) != null) k.put(f, q.p(f));
        return ok("");
    }

    private Object sendNews(Req q) {
        if (q.p("title") == null || q.p("content") == null || find("classes", "uuid", q.p("classuuid")) == null) return fail(FAIL, "发送失败");
        return ok(add("news", Row.of("uuid", uuid(), "classuuid", q.p("classuuid"), "teacheruuid", q.p("teacheruuid") == null ? "" : q.p("teacheruuid"),
                "title", q.p("title"), "content", q.p("content"), "classname", nameOfClass(q.p("classuuid")))).s("uuid"));
    }

    private String nameOfClass(String uuid) {
        Row k = find("classes", "uuid", uuid);
        return k == null ? "" : k.s("classname");
    }

    /** Notices (fenxiang rows of a type) shown and newer than a time, newest first or oldest first. */
    private List<Row> notices(String type, long after, boolean newestFirst) {
        List<Row> l = where("fenxiang", f -> type.equals(f.s("type")) && "1".equals(f.s("isshow")) && time(f.s("fxcreatedate")) > after);
        l.sort(Comparator.comparingLong((Row f) -> time(f.s("fxcreatedate"))));
        if (newestFirst) Collections.reverse(l);
        return l;
    }

    /** Notices newer than ttime (tlist) and messages of the user's classes newer than btime (nlist), oldest first. */
    private Object selectNews(Req q) {
        String uid = q.p("uuid", "useruuid");
        long btime = time(q.p("btime"));
        List<Row> nlist = where("news", n -> inClass(n.s("classuuid"), uid) && time(n.s("createdate")) > btime);
        nlist.sort(Comparator.comparingLong((Row n) -> time(n.s("createdate"))));
        return ok(Row.of("tlist", notices("1", time(q.p("ttime")), false), "nlist", nlist));
    }

    // ---- quiz

    private List<Row> questionsOf(String classuuid) { return where("questions", x -> x.s("classuuid").equals(classuuid)); }

    private Row answer(String uid, String questionuuid) {
        return first(where("answers", a -> a.s("useruuid").equals(uid) && a.s("questionuuid").equals(questionuuid)));
    }

    /** A question in the shape of AnswerInfoBean (type "0" single choice; the right option has is_true_coe05 "1"). */
    private Row question(Row x, String uid) {
        List<?> opts = (List<?>) x.get("options");
        List<Row> list = new ArrayList<>();
        for (int i = 0; i < opts.size(); i++) {
            list.add(Row.of("uuid_coe05", x.s("uuid") + "-" + i, "uuid_coe04", x.s("uuid"), "option_coe05", "<p>" + opts.get(i) + "</p>",
                    "is_true_coe05", num(x.s("answer"), -1) == i ? "1" : "0", "analyze_coe05", i == 0 ? x.s("analyze") : "",
                    "pxxh_coe05", String.valueOf(i + 1), "create_date_coe05", x.s("createdate")));
        }
        Row r = Row.of("uuidCoe04", x.s("uuid"), "uuidCoe03", x.s("classuuid"), "titleCoe04", x.s("title"), "typeCoe04", "0",
                "score_coe04", x.get("score") == null ? "10" : x.s("score"), "serialNumberCoe04", String.valueOf(questionsOf(x.s("classuuid")).indexOf(x) + 1),
                "spareuuidCoe04", "", "isDeleteCoe04", "0", "create_date_coe04", x.s("createdate"), "listOption", list);
        Row a = uid == null ? null : answer(uid, x.s("uuid"));
        r.put("isanswer", a == null ? "0" : "1");
        if (a != null) {
            r.put("num", a.s("num"));
            r.put("isright", a.s("isright"));
        }
        return r;
    }

    private Object questionOrClass(Req q) {
        String id = q.p("uuidCoe04", "questionuuid", "uuid", "classuuid", "uuidCoe03");
        Row x = find("questions", "uuid", id);
        if (x != null) return ok(question(x, q.p("useruuid", "studentuuid")));
        return find("classes", "uuid", id) == null ? fail(NO_DATA, "没有题目") : ok(map(questionsOf(id), y -> question(y, q.p("useruuid", "studentuuid"))));
    }

    /**
     * Stores and grades answers: one (uuidCoe04 + num) or a JSON list of AnswerBean {uuidCoe04, num} in any param.
     * num is the chosen option (0-based index, letter A-E or option uuid). resobj "1" right, "0" wrong (the last one).
     */
    private Object submitAnswers(Req q) {
        String uid = q.p("useruuid", "studentuuid");
        if (find("users", "uuid", uid) == null) return fail(FAIL, "答题失败");
        List<String[]> given = new ArrayList<>();
        if (q.p("uuidCoe04", "questionuuid") != null) given.add(new String[] {q.p("uuidCoe04", "questionuuid"), q.p("num", "answer", "option")});
        for (String v : q.params.values()) {
            String s = v.trim();
            if (!s.startsWith("[") && !s.startsWith("{")) continue;
            Object o;
            try {
                o = Json.parse(s);
            } catch (RuntimeException e) {
                continue;
            }
            for (Object e : o instanceof List ? (List<?>) o : List.of(o))
                if (e instanceof Map) given.add(new String[] {String.valueOf(((Map<?, ?>) e).get("uuidCoe04")), String.valueOf(((Map<?, ?>) e).get("num"))});
        }
        String result = null;
        for (String[] g : given) {
            Row x = find("questions", "uuid", g[0]);
            if (x == null || g[1] == null) continue;
            int n = g[1].matches("\\d+") ? Integer.parseInt(g[1]) : g[1].matches("[A-Ea-e]") ? Character.toUpperCase(g[1].charAt(0)) - 'A'
                    : g[1].startsWith(x.s("uuid") + "-") ? num(g[1].substring(x.s("uuid").length() + 1), -1) : -1;
            result = n == num(x.s("answer"), -2) ? "1" : "0";
            t("answers").remove(answer(uid, x.s("uuid")));
            add("answers", Row.of("useruuid", uid, "questionuuid", x.s("uuid"), "classuuid", x.s("classuuid"), "num", String.valueOf(n), "isright", result));
            score(uid, x.s("classuuid"));
        }
        return result == null ? fail(FAIL, "答题失败") : ok(result);
    }

    /** Keeps the user's score row for a class quiz up to date. */
    private void score(String uid, String classuuid) {
        List<Row> qs = questionsOf(classuuid);
        int total = 0, got = 0, right = 0, answered = 0;
        for (Row x : qs) {
            int pts = num(x.get("score") == null ? "10" : x.s("score"), 10);
            total += pts;
            Row a = answer(uid, x.s("uuid"));
            if (a == null) continue;
            answered++;
            if ("1".equals(a.s("isright"))) {
                right++;
                got += pts;
            }
        }
        Row s = first(where("scores", r -> r.s("useruuid").equals(uid) && r.s("classuuid").equals(classuuid)));
        if (s == null) s = add("scores", Row.of("uuid", uuid(), "useruuid", uid, "classuuid", classuuid));
        s.putAll(Row.of("classname", nameOfClass(classuuid), "name", nameOfClass(classuuid) + " 在线答题", "score", String.valueOf(got),
                "totalscore", String.valueOf(total), "rightnum", String.valueOf(right), "answernum", String.valueOf(answered),
                "totalnum", String.valueOf(qs.size()), "createdate", next()));
    }

    // ---- home, info, misc

    private Object information(Req q) {
        List<Row> l = newest(t("information"));
        if (q.p("page") != null) return ok(page(l, q).get("rows"));
        return ok(l.subList(0, Math.min(num(q.p("limit"), 3), l.size())));
    }

    private Object feedback(Req q) {
        String content = q.p("content", "suggestion", "feedback", "text");
        if (content == null || content.trim().isEmpty()) return fail(FAIL, "请输入反馈内容");
        Row f = Row.of("uuid", uuid());
        f.putAll(q.params);
        add("feedback", f);
        return ok("");
    }

    /** The next n uploads are refused, as by an image store that is briefly unavailable. */
    void refuseUploads(int n) { refused = n; }

    /** Stores the multipart "upload" part and answers its URL on the host the request used. */
    private Object upload(Req q) {
        if (refused > 0) {
            refused--;
            return fail(FAIL, "上传失败");
        }
        String part = q.files.containsKey("upload") ? "upload" : q.files.keySet().stream().findFirst().orElse(null);
        if (part == null) return fail(FAIL, "上传失败");
        String fn = q.fileNames.get(part), ext = fn != null && fn.lastIndexOf('.') > 0 ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = uuid() + ext;
        uploads.put(name, q.files.get(part));
        String url = "http://" + q.host + "/files/" + name;
        return Row.of("code", OK, "resobj", url, "fileUrl", url);
    }

    /** Serves an upload or a generated file; honours "Range: bytes=N-M" (206). */
    private Res file(Req q, String name) {
        byte[] b = uploads.containsKey(name) ? uploads.get(name) : Files.make(name);
        if (b == null) return new Res(404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        Res r;
        if (q.range != null && q.range.startsWith("bytes=")) {
            String[] se = q.range.substring(6).split("-", -1);
            int from = se[0].isEmpty() ? Math.max(0, b.length - num(se[1], 0)) : num(se[0], 0);
            int to = se[0].isEmpty() || se[1].isEmpty() ? b.length - 1 : Math.min(b.length - 1, num(se[1], b.length - 1));
            if (from >= b.length) {
                r = new Res(416, Files.type(name), new byte[0]);
                r.headers.put("Content-Range", "bytes */" + b.length);
                return r;
            }
            r = new Res(206, Files.type(name), Arrays.copyOfRange(b, from, to + 1));
            r.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        } else r = new Res(200, Files.type(name), b);
        r.headers.put("Accept-Ranges", "bytes");
        return r;
    }
}
