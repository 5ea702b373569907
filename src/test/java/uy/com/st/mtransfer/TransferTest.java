package uy.com.st.mtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.Host;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

import uy.com.st.mtransfer.constants.MTProperties;

/** Jobs 7 to 12: publish, send, receive and process, retry; over 127.0.0.1 through the host. */
public class TransferTest extends HostSupport {

	private static final String CONNECTOR = "selvezo.ws.mtom.cn.MTWebServiceConnector";

	private static int freePort() throws Exception {
		// Port 0 lets the operating system choose an unused port; the socket is closed right away
		// so the published server can bind to it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Channel, this process as remote app MT_LOCAL with a remote channel on port, published there. */
	private static String publishedLoopback(boolean syncr, int port) throws Exception {
		// The channel is created first because the remote channel and the publish call need its
		// auto id. The id is read back with a single-row query, which works because the tables are
		// emptied before each test.
		saveChannel("ws", syncr, CONNECTOR);
		String channelId = query("select transfer_channel_id_auto from mt_transfer_channel");
		// Using NAME_CURRENT_APP as the remote app makes the sender address its own listener.
		saveRemoteApp(MTProperties.NAME_CURRENT_APP, "127.0.0.1", "8080");
		run(PROC + "editremotechannel.MTInformacionCanalRemotoSave", "MT_TMP_REMOTE_APP_NOMBRE_STR=" + MTProperties.NAME_CURRENT_APP,
				"MT_REMOTE_CHANNEL_TMP_CANAL_NUM=" + channelId, "MT_REMOTE_CHANNEL_TMP_PORT_STR=" + port);
		run(PROC + "publish.MTPublicarCanalesPublicar", "MT_PUBLISH_CHANNEL_LST_CHANNEL_NUM=" + channelId, "MT_PUBLISH_CHANNEL_PORT_STR=" + port);
		// The returned id is the value MTEnviarDocumentos compares against REMOTE_CHANNEL_ID.
		return query("select remote_channel_id_auto from mt_remote_channel");
	}

	private static String message(String sql, String... values) throws Exception {
		StringBuilder params = new StringBuilder();
		for (String value : values) params.append("<param name=\"p\">").append(value).append("</param>");
		File file = File.createTempFile("msg_", ".xml");
		// sql is inserted into the XML unescaped, so it must not contain < or &. Each value
		// becomes a param named p and is bound by position, the first value to the first ?.
		Files.writeString(file.toPath(), "<message><action name=\"EXECUTE_QUERY\"><target>" + sql + "</target>" + params + "</action></message>");
		return file.getPath();
	}

	private static ApiaAbstractClass send(String remoteChannelId, String files) throws Exception {
		// FILES separates several paths with |, as documentsAreSentProcessedAndAnsweredOnce does.
		return run("uy.com.st.mtransfer.example.MTEnviarDocumentos", "REMOTE_APP=" + MTProperties.NAME_CURRENT_APP,
				"REMOTE_CHANNEL_ID=" + remoteChannelId, "FILES=" + files);
	}

	@Test
	public void channelIsPublishedFromTheWizardAndAtStartUp() throws Exception {
		publishedLoopback(true, freePort());
		assertEquals("PUBLICADO", query("select published_status from mt_published_channel"));
		ApiaAbstractClass list = run(PROC + "publish.MTPublicarCanalesOnReload");
		assertEquals("[PUBLICADO]", att(list, "MT_PUBLISH_CHANNEL_STATUS_STR"));
		// Clearing the status and then running MTInitEnvironment checks that start-up sets it back
		// to PUBLICADO.
		sql("update mt_published_channel set published_status = ''");
		run("uy.com.st.mtransfer.sch.MTInitEnvironment");
		assertEquals("PUBLICADO", query("select published_status from mt_published_channel"));
		// Channel 999 does not exist, so publishing it must fail with ERROR_GET_TRANSFER_CHANNEL.
		assertTrue(fails(PROC + "publish.MTPublicarCanalesPublicar", "MT_PUBLISH_CHANNEL_LST_CHANNEL_NUM=999",
				"MT_PUBLISH_CHANNEL_PORT_STR=" + freePort()).contains("ERROR_GET_TRANSFER_CHANNEL"));
	}

	@Test
	public void documentsAreSentProcessedAndAnsweredOnce() throws Exception {
		sql("create table if not exists mt_test_log (v varchar(50))");
		sql("truncate mt_test_log");
		String remoteChannelId = publishedLoopback(true, freePort());
		File attachment = File.createTempFile("adjunto_", ".txt");
		// Two files go out: the message and an empty attachment. The insert with returning yields
		// one row, so the response file holds output v, row 0, value hola.
		ApiaAbstractClass sender = send(remoteChannelId, message("insert into mt_test_log values (?) returning v", "hola") + "|" + attachment.getPath());
		String response = new String(Files.readAllBytes(new File(sender.getParameter("DOCS_OUT").getValueAsString()).toPath()));
		assertTrue(response, response.contains("<output name=\"v\" row=\"0\">hola</output>"));
		assertEquals("hola", query("select v from mt_test_log"));
		// The filter on remote_channel_id -1 must leave exactly one outgoing record, whose id is
		// then followed through the send, receive and relation tables.
		String idMsg = query("select send_info_id_message from mt_send_info where remote_channel_id <> -1");
		assertEquals("1,1", query("select send_info_status || ',' || remote_process_status from mt_send_info where send_info_id_message = '" + idMsg + "'"));
		assertEquals("1", query("select recieved_info_status from mt_recieved_info where recieved_info_id_message = '" + idMsg + "'"));
		assertEquals(idMsg, query("select send_info_id_message_initial from mt_message_response_relation"));
		String zipName = "mt_" + idMsg + "_" + MTProperties.NAME_CURRENT_APP + ".zip";
		String backup = MTProperties.BACKUP_DIR_PATH + "/recieved/" + MTProperties.NAME_CURRENT_APP + "/1/" + idMsg + "/" + zipName;
		assertTrue(new File(MTProperties.BACKUP_DIR_PATH + "/sended/" + MTProperties.NAME_CURRENT_APP + "/1/" + idMsg + "/" + zipName).exists());
		// Replaying the stored zip through the pass must be refused with code 888 and must not
		// insert again; a second insert would make the query return "hola,hola".
		ApiaAbstractClass again = run("selvezo.ws.mtom.cn.MTWebServicePass", "PATH_IN=" + backup, "NAME_IN=" + zipName, "ENV_ID=1", "ID_PUBLISH=1");
		assertEquals("888", again.getParameter("CODE").getValueAsString());
		assertEquals("hola", query("select v from mt_test_log"));
	}

	@Test
	public void failedPackageIsReportedStoredAndRetried() throws Exception {
		// Dropping the table makes the remote insert fail, so the sender must end in
		// ERROR_REMOTE_PROCESS.
		sql("drop table if exists mt_test_retry");
		String remoteChannelId = publishedLoopback(true, freePort());
		assertTrue(fails("uy.com.st.mtransfer.example.MTEnviarDocumentos", "REMOTE_APP=" + MTProperties.NAME_CURRENT_APP,
				"REMOTE_CHANNEL_ID=" + remoteChannelId, "FILES=" + message("insert into mt_test_retry values (?)", "7")).contains("ERROR_REMOTE_PROCESS"));
		String idMsg = query("select recieved_info_id_message from mt_recieved_info where recieved_info_status = '-1'");
		assertTrue(idMsg, idMsg.endsWith("_" + MTProperties.NAME_CURRENT_APP));
		assertTrue(new File(MTProperties.BACKUP_DIR_PATH + "/recieved/" + MTProperties.NAME_CURRENT_APP + "/1/" + idMsg).isDirectory());
		// "" means no rows, so a failed package must leave nothing in mt_send_info.
		assertEquals("", query("select 1 from mt_send_info"));
		sql("create table mt_test_retry (v integer)");
		// Once the table exists, the retry job reprocesses the stored package: the status becomes
		// 1 with one retry, and the value 7 is inserted.
		run("uy.com.st.mtransfer.sch.MTRecieveDocuments");
		assertEquals("1,1", query("select recieved_info_status || ',' || recieved_info_retry from mt_recieved_info where recieved_info_id_message = '" + idMsg + "'"));
		assertEquals("7", query("select v from mt_test_retry"));
	}

	@Test
	public void receptionErrorPaths() throws Exception {
		// A zip whose only entry is an empty a.txt has no transfer XML, so the pass must fail with
		// CODE -1 and ERROR_GET_XML_INFO_NOT_FOUND.
		File zip = File.createTempFile("sin_mt_", ".zip");
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
			out.putNextEntry(new java.util.zip.ZipEntry("a.txt"));
		}
		ApiaAbstractClass pass = Host.create("selvezo.ws.mtom.cn.MTWebServicePass");
		try {
			Host.run(pass, "PATH_IN=" + zip.getPath(), "NAME_IN=" + zip.getName(), "ENV_ID=1", "ID_PUBLISH=1");
			fail();
		} catch (BusClassException expected) {
		}
		assertEquals("-1", pass.getParameter("CODE").getValueAsString());
		assertTrue(pass.getParameter("DESC_ERROR").getValueAsString().contains("ERROR_GET_XML_INFO_NOT_FOUND"));
		String row = "insert into mt_recieved_info values (1, '%s', 1, '%s', '-1', 0, now(), 'test', 0, now())";
		// A status -1 row whose package was never stored makes the retry job fail with
		// NOT_FOUND_ZIP for that id. The same row with ../.. in place of appX must fail with
		// INVALID_PATH instead.
		sql(String.format(row, "appX", "9_appX"));
		assertTrue(fails("uy.com.st.mtransfer.sch.MTRecieveDocuments").contains("NOT_FOUND_ZIP: 9_appX"));
		sql("truncate mt_recieved_info");
		sql(String.format(row, "../..", "9_appX"));
		assertTrue(fails("uy.com.st.mtransfer.sch.MTRecieveDocuments").contains("INVALID_PATH"));
	}

}
