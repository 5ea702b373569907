/*
 * Moves zip packages over plain HTTP in both directions. send posts a local zip to the remote
 * channel's ip and port, then turns the X-MT-* response headers and body into a ResultTransfer.
 * publish starts one HttpServer per port; its handler stores each incoming body in TMP_DIR_PATH,
 * runs MTWebServicePass on it with PATH_IN, NAME_IN, ENV_ID and ID_PUBLISH, and answers with that
 * class's CODE, DESC_ERROR, NAME_OUT and the file at PATH_OUT. recieve has nothing to fetch
 * because packages arrive through that listener.
 */
package selvezo.ws.mtom.cn;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.Host;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import uy.com.st.mtransfer.channel.object.IChannelConnector;
import uy.com.st.mtransfer.channel.object.RemoteConnectionInfo;
import uy.com.st.mtransfer.constants.MTProperties;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.object.Document;
import uy.com.st.mtransfer.object.ResultTransfer;

/**
 * Conector de canal por web service (HTTP): el paquete zip va en el cuerpo de un POST con su
 * nombre en X-MT-Name; la respuesta trae X-MT-Code, X-MT-Desc y, si hay, el zip de respuesta.
 * Del lado receptor cada paquete se procesa con MTWebServicePass.
 */
public class MTWebServiceConnector implements IChannelConnector {

	/**
	 * Servers already started, keyed by port and shared by every connector instance; publish reads
	 * and fills the map only while synchronized on it.
	 */
	private static final Map<Integer, HttpServer> LISTENERS = new HashMap<Integer, HttpServer>();

	/**
	 * Keeps only the last path element of name and adds a random part, so two packages with the
	 * same name do not overwrite each other. For "x/mt_5_app.zip" the file is
	 * ws_<random>_mt_5_app.zip inside TMP_DIR_PATH.
	 */
	private static File tmpFile(String name) throws IOException {
		File dir = new File(MTProperties.TMP_DIR_PATH);
		dir.mkdirs();
		return File.createTempFile("ws_", "_" + new File(name).getName(), dir);
	}

	@Override
	public ResultTransfer send(Connection conn, Document msg, RemoteConnectionInfo infoConn) throws TransferException {
		ResultTransfer result = new ResultTransfer();
		try {
			HttpURLConnection http = (HttpURLConnection) new URL("http://" + infoConn.getIpRemoteApp() + ":" + infoConn.getPortRemoteChannel() + "/").openConnection();
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			http.setRequestProperty("X-MT-Name", msg.getName());
			try (OutputStream out = http.getOutputStream()) {
				Files.copy(new File(msg.getPath()).toPath(), out);
			}
			// Forces the request to complete before the headers are read. The transfer status is
			// set to SENDED_OK here, but for a 4xx or 5xx answer getInputStream below throws
			// IOException, and the catch then overwrites the status with SENDED_ERROR.
			http.getResponseCode();
			result.setStatusTransfer(MTProperties.MT_CODE_SENDED_OK);
			result.setStatusProcess(http.getHeaderField("X-MT-Code"));
			// handle URL-encodes the description in UTF-8, so it is decoded here with the same
			// charset.
			result.setDescStatusProcess(URLDecoder.decode(String.valueOf(http.getHeaderField("X-MT-Desc")), StandardCharsets.UTF_8));
			String nameOut = http.getHeaderField("X-MT-Name");
			try (InputStream in = http.getInputStream()) {
				if (nameOut != null && !nameOut.isEmpty()) {
					File zip = tmpFile(nameOut);
					Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
					result.setDocZipResponse(new Document(nameOut, zip.getPath()));
				}
			}
		} catch (IOException exc) {
			LogMT.logSendError("error en MTWebServiceConnector send " + msg.getName(), exc);
			result.setStatusTransfer(MTProperties.MT_CODE_SENDED_ERROR);
			result.setDescStatusProcess(exc.toString());
		}
		return result;
	}

	/**
	 * Los paquetes llegan por el listener de publish: no hay nada que ir a buscar.
	 */
	@Override
	public Document recieve() throws TransferException {
		return null;
	}

	@Override
	public String publish(String ip, Integer idPublishedChannel, Integer portPublish) throws TransferException {
		synchronized (LISTENERS) {
			// A second publish on a port that is already listening starts nothing and reports
			// PUBLISHED; that server keeps the idPublishedChannel of the first call.
			if (!LISTENERS.containsKey(portPublish)) {
				try {
					HttpServer server = HttpServer.create(new InetSocketAddress(ip, portPublish), 0);
					server.createContext("/", exchange -> handle(exchange, idPublishedChannel));
					server.start();
					LISTENERS.put(portPublish, server);
				} catch (IOException | RuntimeException exc) {
					LogMT.logGeneralError("error en MTWebServiceConnector publish " + ip + ":" + portPublish, exc);
					return MTProperties.MT_CONNECTOR_NOT_PUBLISHED;
				}
			}
		}
		return MTProperties.MT_CONNECTOR_PUBLISHED;
	}

	private static void handle(HttpExchange exchange, Integer idPublishedChannel) throws IOException {
		try {
			// Only the final path element of the header is kept; a missing header becomes the name
			// "null".
			String name = new File(String.valueOf(exchange.getRequestHeaders().getFirst("X-MT-Name"))).getName();
			File zip = tmpFile(name);
			try (InputStream in = exchange.getRequestBody()) {
				Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			MTWebServicePass pass = new MTWebServicePass();
			Map<String, String> values = new LinkedHashMap<String, String>();
			values.put("PATH_IN", zip.getPath());
			values.put("NAME_IN", name);
			values.put("ENV_ID", String.valueOf(pass.getCurrentEnvironmentId()));
			values.put("ID_PUBLISH", String.valueOf(idPublishedChannel));
			// Failures of the pass are not rethrown. The response still carries the CODE and
			// DESC_ERROR the pass left, so the sender learns of the error from the headers with a
			// normal 200.
			try {
				Host.run(pass, values, null, null);
			} catch (BusClassException exc) {
				// MTWebServicePass ya dejo CODE -1 y DESC_ERROR
			}
			String nameOut = pass.getParameter("NAME_OUT").getValueAsString();
			String pathOut = pass.getParameter("PATH_OUT").getValueAsString();
			byte[] body = nameOut.isEmpty() ? new byte[0] : Files.readAllBytes(new File(pathOut).toPath());
			exchange.getResponseHeaders().set("X-MT-Code", pass.getParameter("CODE").getValueAsString());
			exchange.getResponseHeaders().set("X-MT-Desc", URLEncoder.encode(pass.getParameter("DESC_ERROR").getValueAsString(), StandardCharsets.UTF_8));
			exchange.getResponseHeaders().set("X-MT-Name", nameOut);
			// A length of -1 tells HttpServer there is no body; 0 would mean a chunked body of
			// unknown length.
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
		} catch (IOException | BusClassException exc) {
			LogMT.logReceptionError("error en MTWebServiceConnector recepcion", exc);
			// Only I/O or parameter failures outside the pass reach here. The 500 status makes the
			// sender's getInputStream fail.
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

}
