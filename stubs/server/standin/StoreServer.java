// Stand-in for the store's product-list service (StoreFront, setting thkl.store.url), which can't be
// had. HTTP on loopback: a POST {"build_id":..,"product_id":..} is answered with the JSON array of the
// chip packages that its data file lists for that build and game, or with {"error": ..} for a build
// or game it doesn't know. Each data line holds a build id, a game id and one package as a JSON
// object, separated by tabs; lines starting with # are comments.
// It runs on its own (main: port, data file) or from tests (new StoreServer(0, file), start, getUrl).
package standin;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreServer
{
	/** The packages of each "build/game" pair, as JSON objects. */
	private final Map<String, List<String>> m_Lists = new HashMap<>();
	private final HttpServer m_Server;

	public StoreServer(int port, Path data) throws IOException
	{
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8))
		{
			String[] f = line.split("\t", 3);
			if (f.length == 3 && !line.startsWith("#"))
				m_Lists.computeIfAbsent(f[0] + "/" + f[1], k -> new ArrayList<>()).add(f[2]);
		}
		m_Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		m_Server.createContext("/", this::serve);
	}

	public static void main(String[] args) throws Exception
	{
		StoreServer s = new StoreServer(Integer.parseInt(args[0]), Paths.get(args[1]));
		s.start();
		System.out.println("Store stand-in at " + s.getUrl());
	}

	public void start()
	{
		m_Server.start();
	}

	/** The product-list address to give the client in thkl.store.url. */
	public String getUrl()
	{
		return "http://127.0.0.1:" + m_Server.getAddress().getPort() + "/products/2.0/list/";
	}

	public void stop()
	{
		m_Server.stop(0);
	}

	private void serve(HttpExchange x) throws IOException
	{
		String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		List<String> list = m_Lists.get(field(body, "build_id") + "/" + field(body, "product_id"));
		String reply = list == null ? "{\"error\":\"unknown build or game\"}" : "[" + String.join(",", list) + "]";
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json");
		x.sendResponseHeaders(200, out.length);
		try (OutputStream o = x.getResponseBody())
		{
			o.write(out);
		}
	}

	/** A string or number field of the request's JSON object. */
	private static String field(String json, String key)
	{
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
		return m.find() ? m.group(1) : null;
	}
}
