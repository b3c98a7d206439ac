// A stand-in for the app's backend (http://server.example:9090/app/...), for local runs and tests.
package cncotton.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Answers the app's calls under /app/ on 127.0.0.1 from a JSON data file. Nothing is canned: every
 * reply is computed from the data and the request's fields, and nothing is ever written back.
 *
 * <p>Start: {@code StubServer s = StubServer.start(9090);} (or {@code start(port, dataFile)}; port 0
 * picks a free one, see {@link #getPort()}), then {@code s.stop()}. {@code main([port [dataFile]])}
 * starts on 9090 and blocks.
 *
 * <p>Data file: the system property {@value #DATA_PROPERTY}, else {@value #DEFAULT_DATA} relative to
 * the working directory. It holds users, companies, supplies (each XtXhzy record with its owner's
 * userId, its companyId and its batch summary "zupi"), demands (XtCgxq with owner), cares (a
 * company following, kind 0, or browsing, kind 1, a supplyId or a demandId on a date) and the
 * latest app version. Apk files are served from the folder "apk" beside the data file.
 *
 * <p>Every .do endpoint takes a POST with a JSON body and answers {"code":0,"message":..., ...}.
 * Bad input (wrong password, unknown id, a malformed number) gets code 1 and a message. Lists are
 * paged by pageNo (0-based, empty means 0) and pageSize (empty means 10); a page past the end is
 * code 0 with an empty list and a message. Unknown paths get 404.
 */
public final class StubServer {

	public static final String DATA_PROPERTY = "cncotton.stub.data";
	public static final String DEFAULT_DATA = "stubs/server/data.json";
	public static final int DEFAULT_PORT = 9090;

	private final HttpServer http;
	private final JSONObject data;
	private final Path apkDir;
	private final Map<String, Function<JSONObject, JSONObject>> routes = new HashMap<>();

	/** Thrown for bad input: the reply becomes code 1 with this message. */
	private static final class BadInput extends RuntimeException {
		private static final long serialVersionUID = 1L;

		BadInput(String message) {
			super(message);
		}
	}

	private StubServer(int port, Path dataFile) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Feature.OrderedField);
		apkDir = dataFile.toAbsolutePath().getParent().resolve("apk");
		routes.put("login.do", this::login);
		routes.put("queryXhzy.do", this::queryXhzy);
		routes.put("queryCgxq.do", this::queryCgxq);
		routes.put("queryQyxx.do", this::queryQyxx);
		routes.put("mobileProductSupplyCustList.do", this::companySupplies);
		routes.put("querySupplyZupi.do", this::querySupplyZupi);
		routes.put("queryMyGyxx.do", this::queryMyGyxx);
		routes.put("queryMyCgxq.do", this::queryMyCgxq);
		routes.put("queryAttentions.do", this::queryAttentions);
		routes.put("queryCgxqAttentions.do", this::queryCgxqAttentions);
		routes.put("getLastAppVersion.do", this::getLastAppVersion);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts on 127.0.0.1:port with the data file named by {@value #DATA_PROPERTY} or the default. */
	public static StubServer start(int port) throws IOException {
		return start(port, Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
	}

	/** Starts on 127.0.0.1:port (0 picks a free port) with the given data file. */
	public static StubServer start(int port, Path dataFile) throws IOException {
		return new StubServer(port, dataFile);
	}

	/** The port it listens on. */
	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		StubServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
		System.out.println("Stub backend listening on http://127.0.0.1:" + server.getPort() + "/app/");
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/app/apk/") && "GET".equals(ex.getRequestMethod())) {
				serveApk(ex, path.substring("/app/apk/".length()));
				return;
			}
			Function<JSONObject, JSONObject> route = path.startsWith("/app/") ? routes.get(path.substring(5)) : null;
			if (route == null) {
				send(ex, 404, "text/plain; charset=UTF-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (!"POST".equals(ex.getRequestMethod())) {
				send(ex, 405, "text/plain; charset=UTF-8", "POST only".getBytes(StandardCharsets.UTF_8));
				return;
			}
			JSONObject reply;
			try {
				reply = route.apply(body(ex));
			} catch (BadInput e) {
				reply = reply(1, e.getMessage());
			}
			send(ex, 200, "application/json; charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static JSONObject body(HttpExchange ex) throws IOException {
		String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		if (text.isEmpty()) {
			return new JSONObject();
		}
		try {
			return JSON.parseObject(text);
		} catch (RuntimeException e) {
			throw new BadInput("请求格式错误");
		}
	}

	private void serveApk(HttpExchange ex, String name) throws IOException {
		Path file = apkDir.resolve(name).normalize();
		if (name.isEmpty() || name.contains("/") || !file.startsWith(apkDir) || !Files.isRegularFile(file)) {
			send(ex, 404, "text/plain; charset=UTF-8", ("No such file: " + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(file));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length); // sets Content-Length
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	// ---------------------------------------------------------------- endpoints

	private JSONObject login(JSONObject req) {
		String username = text(req, "username");
		String password = text(req, "password");
		if (username.isEmpty() || password.isEmpty()) {
			throw new BadInput("用户名和密码不能为空");
		}
		for (JSONObject user : records("users")) {
			if (username.equals(user.getString("username")) && password.equals(user.getString("password"))) {
				return reply(0, "登录成功").fluentPut("userId", user.getString("userId"));
			}
		}
		throw new BadInput("用户名或密码错误");
	}

	/**
	 * Supply search. mhlx, pj (colour grade, matched against xtXhzyYsj), cdj plus cdj_1 and cdj_10
	 * (length grades, all three lists together), hy_jysj_mkldc (micronaire grade) are comma lists:
	 * a record matches when its value is in the list; an empty list, or one holding only the "0"
	 * box, matches everything. dlbqd (breaking strength) and cdzqd (length uniformity, from the
	 * batch summary) are minimums.
	 */
	private JSONObject queryXhzy(JSONObject req) {
		Set<String> mhlx = codes(req, "mhlx");
		Set<String> pj = codes(req, "pj");
		Set<String> cdj = codes(req, "cdj", "cdj_1", "cdj_10");
		Set<String> mkl = codes(req, "hy_jysj_mkldc");
		Double minDlbqd = decimal(req, "dlbqd", "断裂比强度");
		Double minCdzqd = decimal(req, "cdzqd", "长度整齐度");
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject supply : records("supplies")) {
			JSONObject x = supply.getJSONObject("xtXhzy");
			JSONObject zupi = supply.getJSONObject("zupi");
			if (in(mhlx, x.getString("xtXhzyMhlx")) && in(pj, x.getString("xtXhzyYsj"))
					&& in(cdj, x.getString("xtXhzyCdj")) && in(mkl, x.getString("xtXhzyMklz"))
					&& atLeast(x.getString("xtXhzyDlbqd"), minDlbqd)
					&& atLeast(zupi.getString("xtXhzy_cdzqdzs"), minCdzqd)) {
				hits.add(x);
			}
		}
		return page(hits, req, "xtXhzyList");
	}

	/** All demands page by page, or when xtCgxqId is given just that demand. */
	private JSONObject queryCgxq(JSONObject req) {
		String id = text(req, "xtCgxqId");
		if (!id.isEmpty()) {
			JSONObject demand = demand(id);
			return reply(0, "查询成功").fluentPut("xtCgxqList", new JSONArray().fluentAdd(demand.getJSONObject("xtCgxq")));
		}
		return page(select("demands", "xtCgxq", d -> true), req, "xtCgxqList");
	}

	/** Companies whose name contains jstj. */
	private JSONObject queryQyxx(JSONObject req) {
		String jstj = text(req, "jstj");
		return page(select("companies", "qyxx", c -> c.getJSONObject("qyxx").getString("xtQyxxMc").contains(jstj)),
				req, "xtQyxxList");
	}

	/** The supplies of the company xtCustId. */
	private JSONObject companySupplies(JSONObject req) {
		String companyId = text(req, "xtCustId");
		company(companyId);
		return page(select("supplies", "xtXhzy", s -> companyId.equals(s.getString("companyId"))), req, "xtXhzyList");
	}

	/** The batch summary of the supply whose batch number is xtMhph. */
	private JSONObject querySupplyZupi(JSONObject req) {
		String mhph = text(req, "xtMhph");
		if (mhph.isEmpty()) {
			throw new BadInput("批号不能为空");
		}
		for (JSONObject supply : records("supplies")) {
			if (mhph.equals(supply.getJSONObject("xtXhzy").getString("xtXhzyMhph"))) {
				return reply(0, "查询成功").fluentPut("xtXhZyZupi", supply.getJSONObject("zupi"));
			}
		}
		throw new BadInput("未找到批号为" + mhph + "的组批信息");
	}

	/** The user's own supplies, each with its follow and browse counts. */
	private JSONObject queryMyGyxx(JSONObject req) {
		String userId = user(req);
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject supply : records("supplies")) {
			if (userId.equals(supply.getString("owner"))) {
				JSONObject x = copy(supply.getJSONObject("xtXhzy"));
				String id = x.getString("xtXhzyId");
				x.put("xtXhzyGzCount", String.valueOf(cares("supplyId", id, 0).size()));
				x.put("xtXhzyLlCount", String.valueOf(cares("supplyId", id, 1).size()));
				mine.add(x);
			}
		}
		return page(mine, req, "xtXhzyList");
	}

	/** The user's own demands, each with its follow and browse counts. */
	private JSONObject queryMyCgxq(JSONObject req) {
		String userId = user(req);
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject demand : records("demands")) {
			if (userId.equals(demand.getString("owner"))) {
				JSONObject c = copy(demand.getJSONObject("xtCgxq"));
				String id = c.getString("xtCgxqId");
				c.put("xtCgxqGzCount", String.valueOf(cares("demandId", id, 0).size()));
				c.put("xtCgxqLlCount", String.valueOf(cares("demandId", id, 1).size()));
				mine.add(c);
			}
		}
		return page(mine, req, "xtCgxqList");
	}

	/** Companies following (xtBiaoShi 0) or having browsed (1) the supply xtProductId. */
	private JSONObject queryAttentions(JSONObject req) {
		String supplyId = text(req, "xtProductId");
		supply(supplyId);
		return contacts(req, "supplyId", supplyId);
	}

	/** Companies following (xtBiaoShi 0) or having browsed (1) the demand xtBuyingId. */
	private JSONObject queryCgxqAttentions(JSONObject req) {
		String demandId = text(req, "xtBuyingId");
		demand(demandId);
		return contacts(req, "demandId", demandId);
	}

	private JSONObject getLastAppVersion(JSONObject req) {
		return reply(0, "获取成功").fluentPut("data", data.getJSONObject("version"));
	}

	// ---------------------------------------------------------------- helpers

	private JSONObject contacts(JSONObject req, String key, String id) {
		String biaoShi = text(req, "xtBiaoShi");
		if (!biaoShi.equals("0") && !biaoShi.equals("1")) {
			throw new BadInput("标识须为0（关注）或1（浏览）");
		}
		int kind = Integer.parseInt(biaoShi);
		List<JSONObject> found = cares(key, id, kind);
		found.sort(Comparator.comparing((JSONObject c) -> c.getString("date")).reversed());
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject care : found) {
			JSONObject company = company(care.getString("companyId"));
			JSONObject q = company.getJSONObject("qyxx");
			JSONObject row = new JSONObject(true);
			row.put("xtXhzy_cust_id", q.getString("xtQyxxId"));
			row.put("xtXhzy_cust_name", q.getString("xtQyxxMc"));
			row.put("xtXhzy_contact_name", q.getString("xtQyxxLxr"));
			row.put("xtXhzy_group_contact_phone", q.getString("xtQyxxLxdh"));
			row.put("xtXhzy_mobile", q.getString("xtQyxxLxsj"));
			row.put("xtXhzy_company_address", q.getString("xtQyxxDz"));
			row.put("xtXhzy_fax_nbr", company.getString("fax"));
			row.put("xtXhzy_post_code", company.getString("postCode"));
			row.put("xtXhzy_email", company.getString("email"));
			row.put(kind == 0 ? "xtXhzy_caredDate" : "xtXhzy_scanDate", care.getString("date"));
			rows.add(row);
		}
		return page(rows, req, "caredContactList");
	}

	/** One page of the list, with a message saying whether anything came back. */
	private static JSONObject page(List<JSONObject> all, JSONObject req, String listName) {
		int pageNo = number(req, "pageNo", 0);
		int pageSize = number(req, "pageSize", 10);
		if (pageNo < 0 || pageSize <= 0) {
			throw new BadInput("分页参数错误");
		}
		int from = (int) Math.min((long) pageNo * pageSize, all.size());
		int to = Math.min(from + pageSize, all.size());
		String message = from < to ? "查询成功" : all.isEmpty() ? "暂无数据" : "没有更多数据了";
		return reply(0, message).fluentPut(listName, new JSONArray(new ArrayList<Object>(all.subList(from, to))));
	}

	private static JSONObject reply(int code, String message) {
		JSONObject reply = new JSONObject(true);
		reply.put("code", code);
		reply.put("message", message);
		return reply;
	}

	private List<JSONObject> records(String name) {
		return data.getJSONArray(name).toJavaList(JSONObject.class);
	}

	/** The inner record (e.g. "xtCgxq") of every entry of the named list that passes the test. */
	private List<JSONObject> select(String list, String inner, Predicate<JSONObject> test) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject entry : records(list)) {
			if (test.test(entry)) {
				out.add(entry.getJSONObject(inner));
			}
		}
		return out;
	}

	private List<JSONObject> cares(String key, String id, int kind) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject care : records("cares")) {
			if (id.equals(care.getString(key)) && care.getIntValue("kind") == kind) {
				out.add(care);
			}
		}
		return out;
	}

	private String user(JSONObject req) {
		String userId = text(req, "userId");
		if (userId.isEmpty()) {
			throw new BadInput("请先登录");
		}
		for (JSONObject user : records("users")) {
			if (userId.equals(user.getString("userId"))) {
				return userId;
			}
		}
		throw new BadInput("用户不存在");
	}

	private JSONObject company(String id) {
		return find("companies", "qyxx", "xtQyxxId", id, "企业");
	}

	private JSONObject supply(String id) {
		return find("supplies", "xtXhzy", "xtXhzyId", id, "供应信息");
	}

	private JSONObject demand(String id) {
		return find("demands", "xtCgxq", "xtCgxqId", id, "采购需求");
	}

	private JSONObject find(String list, String inner, String idKey, String id, String what) {
		if (id.isEmpty()) {
			throw new BadInput(what + "id不能为空");
		}
		for (JSONObject entry : records(list)) {
			if (id.equals(entry.getJSONObject(inner).getString(idKey))) {
				return entry;
			}
		}
		throw new BadInput(what + "不存在：" + id);
	}

	private static JSONObject copy(JSONObject record) {
		JSONObject copy = new JSONObject(true);
		copy.putAll(record);
		return copy;
	}

	private static String text(JSONObject req, String key) {
		String value = req.getString(key);
		return value == null ? "" : value.trim();
	}

	/** The comma-separated codes of the given fields together, without blanks and the "0" box. */
	private static Set<String> codes(JSONObject req, String... keys) {
		Set<String> out = new HashSet<>();
		for (String key : keys) {
			for (String code : text(req, key).split(",")) {
				if (!code.trim().isEmpty() && !code.trim().equals("0")) {
					out.add(code.trim());
				}
			}
		}
		return out;
	}

	private static boolean in(Set<String> codes, String value) {
		return codes.isEmpty() || codes.contains(value);
	}

	private static Double decimal(JSONObject req, String key, String what) {
		String value = text(req, key);
		if (value.isEmpty()) {
			return null;
		}
		try {
			return Double.valueOf(value);
		} catch (NumberFormatException e) {
			throw new BadInput(what + "须为数字：" + value);
		}
	}

	private static boolean atLeast(String value, Double minimum) {
		return minimum == null || (value != null && Double.parseDouble(value) >= minimum);
	}

	private static int number(JSONObject req, String key, int empty) {
		String value = text(req, key);
		if (value.isEmpty()) {
			return empty;
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new BadInput("分页参数错误：" + key + "=" + value);
		}
	}
}
