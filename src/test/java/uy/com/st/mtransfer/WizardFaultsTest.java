/*
 * Runs the wizard's save and reload steps against the database to check that edits change the
 * chosen row rather than adding one, and that a name, address or port already used by another
 * element is refused. Each test first seeds data through the shared helpers. It then runs the
 * steps in the order the wizard would and checks either the rows by SQL or the attributes a reload
 * leaves behind.
 */
package uy.com.st.mtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The wizard's rules on editing and duplicates (remote channels, parameters, channels, publications). */
public class WizardFaultsTest extends HostSupport {

	/**
	 * Class names of the remote-channel save and reload steps, which several tests run repeatedly.
	 */
	private static final String SAVE_REMOTE = PROC + "editremotechannel.MTInformacionCanalRemotoSave";
	private static final String RELOAD_REMOTE = PROC + "editremotechannel.MTInformacionCanalRemotoOnReload";

	/**
	 * Seeds transfer channel "ws" and remote application appA, then returns the channel's id. The
	 * unfiltered query yields a single id only while ws is the only transfer channel, so tests
	 * that add one filter by name.
	 */
	private String appWithChannel() throws Exception {
		saveChannel("ws", true, "selvezo.ws.mtom.cn.MTWebServiceConnector");
		saveRemoteApp("appA", "127.0.0.1", "8081");
		return query("select transfer_channel_id_auto from mt_transfer_channel");
	}

	@Test
	public void editStepLoadsTheChosenChannelAndAddStepAddsOne() throws Exception {
		String channelId = appWithChannel();
		// Neither save passes MT_REMOTE_CHANNEL_TMP_ID_NUM, so each adds a remote channel: ports
		// 9001 and 9002.
		run(SAVE_REMOTE, "MT_TMP_REMOTE_APP_NOMBRE_STR=appA", "MT_REMOTE_CHANNEL_TMP_CANAL_NUM=" + channelId, "MT_REMOTE_CHANNEL_TMP_PORT_STR=9001");
		run(SAVE_REMOTE, "MT_TMP_REMOTE_APP_NOMBRE_STR=appA", "MT_REMOTE_CHANNEL_TMP_CANAL_NUM=" + channelId, "MT_REMOTE_CHANNEL_TMP_PORT_STR=9002");
		// Ordering by port puts the 9001 row first, and the commas between ids become '|', the row
		// separator of the run arguments, e.g. "7,8" becomes "7|8".
		String grid = query("select remote_channel_id_auto from mt_remote_channel order by remote_channel_port").replace(",", "|");
		// Takes what follows the first '|': "7|8" gives "8", the id of the 9002 row.
		String second = grid.substring(grid.indexOf('|') + 1);
		// Loading the second id must give its own port, not that of row 0.
		assertEquals("[9002]", att(run(RELOAD_REMOTE, "MT_TMP_REMOTE_APP_NOMBRE_STR=appA", "MT_REMOTE_CHANNEL_ID_NUM=" + grid,
				"MT_REMOTE_CHANNEL_TMP_ID_NUM=" + second), "MT_REMOTE_CHANNEL_TMP_PORT_STR"));
		// An empty temp id is the add case: the port must come back empty.
		assertEquals("[]", att(run(RELOAD_REMOTE, "MT_TMP_REMOTE_APP_NOMBRE_STR=appA", "MT_REMOTE_CHANNEL_ID_NUM=" + grid,
				"MT_REMOTE_CHANNEL_TMP_ID_NUM="), "MT_REMOTE_CHANNEL_TMP_PORT_STR"));
	}

	@Test
	public void editedParameterValueReplacesTheStoredOne() throws Exception {
		String channelId = appWithChannel();
		run(SAVE_REMOTE, "MT_TMP_REMOTE_APP_NOMBRE_STR=appA", "MT_REMOTE_CHANNEL_TMP_CANAL_NUM=" + channelId, "MT_REMOTE_CHANNEL_TMP_PORT_STR=9001",
				"MT_REMOTE_CHANNEL_TMP_PARAMETER_ID_STR=user", "MT_REMOTE_CHANNEL_TMP_PARAMETER_VALUE_STR=u1");
		String remoteId = query("select remote_channel_id_auto from mt_remote_channel");
		// Passing the stored id makes this save an edit of the same remote channel.
		run(SAVE_REMOTE, "MT_TMP_REMOTE_APP_NOMBRE_STR=appA", "MT_REMOTE_CHANNEL_TMP_ID_NUM=" + remoteId, "MT_REMOTE_CHANNEL_TMP_CANAL_NUM=" + channelId,
				"MT_REMOTE_CHANNEL_TMP_PORT_STR=9001", "MT_REMOTE_CHANNEL_TMP_PARAMETER_ID_STR=user", "MT_REMOTE_CHANNEL_TMP_PARAMETER_VALUE_STR=u2");
		// Expecting exactly "u2" also shows that u1 was replaced, not kept as a second parameter
		// row.
		assertEquals("u2", query("select parameter_value from mt_remote_connection_info_parameter"));
		assertEquals("[u2]", att(run(RELOAD_REMOTE, "MT_TMP_REMOTE_APP_NOMBRE_STR=appA", "MT_REMOTE_CHANNEL_TMP_ID_NUM=" + remoteId),
				"MT_REMOTE_CHANNEL_TMP_PARAMETER_VALUE_STR"));
	}

	@Test
	public void editedRemoteChannelTakesTheOtherTransferChannel() throws Exception {
		String channelId = appWithChannel();
		// A second transfer channel; from here on, ids are looked up by name.
		saveChannel("lote", false, "y.Connector");
		String loteId = query("select transfer_channel_id_auto from mt_transfer_channel where transfer_channel_name = 'lote'");
		run(SAVE_REMOTE, "MT_TMP_REMOTE_APP_NOMBRE_STR=appA", "MT_REMOTE_CHANNEL_TMP_CANAL_NUM=" + channelId, "MT_REMOTE_CHANNEL_TMP_PORT_STR=9090");
		String remoteId = query("select remote_channel_id_auto from mt_remote_channel");
		// Edits the remote channel to point at lote on a new port.
		run(SAVE_REMOTE, "MT_TMP_REMOTE_APP_NOMBRE_STR=appA", "MT_REMOTE_CHANNEL_TMP_ID_NUM=" + remoteId, "MT_REMOTE_CHANNEL_TMP_CANAL_NUM=" + loteId,
				"MT_REMOTE_CHANNEL_TMP_PORT_STR=9091");
		// The expected text is built with Double.valueOf, so an id "12" matches "[12.0]", the
		// numeric form the channel-number attribute holds.
		assertEquals("[" + Double.valueOf(loteId) + "]", att(run(PROC + "editremoteapp.MTInformacionAplicacionRemotaOnReload",
				"MT_TMP_REMOTE_APP_NOMBRE_STR=appA"), "MT_REMOTE_CHANNEL_CANAL_NUM"));
	}

	@Test
	public void renamedChannelKeepsItsRow() throws Exception {
		String channelId = appWithChannel();
		// Saves under the existing id with a new name, so the row is updated.
		run(PROC + "edittransferchannel.MTInformacionCanalSave", "MT_TMP_ID_CANAL_TRANSFERENCIA_NUM=" + channelId,
				"MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR=http", "MT_TMP_IS_SINCR_CANAL_TRANSFERENCIA_STR=true", "MT_TMP_EJECUTABLE_CANAL_TRANSFERENCIA_STR=y.Connector");
		// A single row with the old id and the new name proves no row was inserted.
		assertEquals(channelId + ",http", query("select transfer_channel_id_auto || ',' || transfer_channel_name from mt_transfer_channel"));
	}

	@Test
	public void duplicatesAreRefusedAndTheSameElementPasses() throws Exception {
		String channelId = appWithChannel();
		// A new channel (no id) named like the existing ws is refused.
		assertTrue(fails(PROC + "edittransferchannel.MTInformacionCanalSave", "MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR=ws",
				"MT_TMP_EJECUTABLE_CANAL_TRANSFERENCIA_STR=y.Connector").contains("EXIST_CHANNEL"));
		// Saving appA again with its own address passes; the next line's appB on the same IP and
		// port is refused.
		saveRemoteApp("appA", "127.0.0.1", "8081");
		assertTrue(fails(PROC + "editremoteapp.MTInformacionAplicacionRemotaSave", "MT_TMP_REMOTE_APP_NOMBRE_STR=appB",
				"MT_TMP_REMOTE_APP_IP_STR=127.0.0.1", "MT_TMP_REMOTE_APP_PORT_STR=8081").contains("EXIST_REMOTE_APP"));
		saveChannel("files", false, "y.Connector");
		String filesId = query("select transfer_channel_id_auto from mt_transfer_channel where transfer_channel_name = 'files'");
		int port;
		// Port 0 lets the OS choose a free port. The socket closes when the block ends, so the
		// port is free again for the publication.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Seeds publication 50 of channel ws on that port directly in the table.
		sql("insert into mt_published_channel values (1, 50, " + channelId + ", " + port + ", '', 't', 0, now())");
		// Another channel on the same port is refused.
		assertTrue(fails(PROC + "publish.MTPublicarCanalesPublicar", "MT_PUBLISH_CHANNEL_LST_CHANNEL_NUM=" + filesId,
				"MT_PUBLISH_CHANNEL_PORT_STR=" + port).contains("EXIST_PUBLISHED_CHANNEL"));
		// The same publication (id 50, same channel and port) passes; the next check then expects
		// its status to be PUBLICADO.
		run(PROC + "publish.MTPublicarCanalesPublicar", "MT_PUBLISH_CHANNEL_LST_CHANNEL_NUM=" + channelId,
				"MT_PUBLISH_CHANNEL_PORT_STR=" + port, "MT_PUBLISH_CHANNEL_ID_NUM=50");
		assertEquals("PUBLICADO", query("select published_status from mt_published_channel"));
	}

}
