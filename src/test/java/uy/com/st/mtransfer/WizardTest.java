/*
 * Runs each wizard step in the order the wizard uses, from the options menu through remote
 * applications, their remote channels with parameters, and transfer channels. A test seeds rows,
 * runs list, add, edit, reload and save steps, then checks the next step chosen, the attributes
 * left on the entity and the stored rows. Grid rows go in as '|'-separated values, and --fire
 * picks the row that fired an edit.
 */
package uy.com.st.mtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dogma.busClass.ApiaAbstractClass;

import java.sql.Connection;

import org.junit.Test;

import uy.com.st.mtransfer.channel.object.RemoteApplication;

/** Jobs 1 to 6 and 13: the configuration wizard, run through the stand-in host. */
public class WizardTest extends HostSupport {

	@Test
	public void navigationFillsOptionsJumpsAndGoesBack() throws Exception {
		// The load step fills the menu combo; each option's value is the step that choosing it
		// leads to, as the change step below shows for 5.
		ApiaAbstractClass load = run(PROC + "opciones.MTOpcionesConfiguracionOnLoad");
		assertEquals("[2:Aplicaciones remotas, 5:Canales, 7:Publicar Canales]",
				String.valueOf(load.getCurrentEntity().getAttribute("MT_OPCION_CONFIGURACION_STR").getPossibleValues()));
		assertEquals(Integer.valueOf(5), run(PROC + "opciones.MTOpcionesConfiguracionOnChange", "MT_OPCION_CONFIGURACION_STR=5").getNextStep());
		// Going back depends on the current step: step 7 returns to the menu (1), step 4 to step
		// 3.
		assertEquals(Integer.valueOf(1), run(PROC + "constantes.MTRegesarStep", "--step=7").getNextStep());
		assertEquals(Integer.valueOf(3), run(PROC + "constantes.MTRegesarStep", "--step=4").getNextStep());
	}

	@Test
	public void remoteApplicationsAreListedAndLookedUp() throws Exception {
		saveRemoteApp("appA", "127.0.0.1", "8081");
		saveRemoteApp("appB", "127.0.0.2", "8082");
		// Three stale rows are passed in; the reload must leave exactly two, one per stored
		// application.
		ApiaAbstractClass list = run(PROC + "lstremoteapp.MTAplicacionesRemotasOnReload", "MT_REMOTE_APP_IS_APIA_STR=a|b|c");
		assertEquals("[appA, appB]", att(list, "MT_REMOTE_APP_NOMBRE_STR"));
		assertEquals("[8081, 8082]", att(list, "MT_REMOTE_APP_PORT_STR"));
		assertEquals("[true, true]", att(list, "MT_REMOTE_APP_IS_APIA_STR"));
		try (Connection conn = connection()) {
			// Environment 1 is the one the runs use by default, so both saved applications belong
			// to it.
			assertEquals(2, TransferAbstractClass.getRemoteApplications(conn, 1).size());
			RemoteApplication app = TransferAbstractClass.getRemoteApplication(conn, 1, "appB");
			assertEquals("127.0.0.2", app.getIp());
			assertEquals(Integer.valueOf(8082), app.getPort());
		}
	}

	@Test
	public void remoteApplicationIsEditedWithItsChannelGrid() throws Exception {
		saveChannel("ws", true, "x.Connector");
		saveRemoteApp("appA", "127.0.0.1", "8081");
		saveRemoteApp("appB", "127.0.0.2", "8082");
		// The add step opens step 3 and clears the name left from an earlier edit.
		ApiaAbstractClass add = run(PROC + "lstremoteapp.MTAplicacionesRemotasAddRemoteApp", "MT_TMP_REMOTE_APP_NOMBRE_STR=old");
		assertEquals(Integer.valueOf(3), add.getNextStep());
		assertEquals("[]", att(add, "MT_TMP_REMOTE_APP_NOMBRE_STR"));
		// Fire index 1 picks grid row 1, so appB is copied into the edit fields.
		ApiaAbstractClass edit = run(PROC + "lstremoteapp.MTAplicacionesRemotasEditRemoteAPP", "MT_REMOTE_APP_NOMBRE_STR=appA|appB", "--fire=1");
		assertEquals("[appB]", att(edit, "MT_TMP_REMOTE_APP_NOMBRE_STR"));
		// The channel combo lists the only transfer channel, ws.
		assertEquals(1, edit.getCurrentEntity().getAttribute("MT_REMOTE_CHANNEL_CANAL_NUM").getPossibleValues().size());
		run(PROC + "editremotechannel.MTInformacionCanalRemotoSave", "MT_TMP_REMOTE_APP_NOMBRE_STR=appB",
				"MT_REMOTE_CHANNEL_TMP_CANAL_NUM=" + query("select transfer_channel_id_auto from mt_transfer_channel"), "MT_REMOTE_CHANNEL_TMP_PORT_STR=9090");
		// The reload brings back appB's address and the remote channel just added on 9090.
		ApiaAbstractClass reload = run(PROC + "editremoteapp.MTInformacionAplicacionRemotaOnReload", "MT_TMP_REMOTE_APP_NOMBRE_STR=appB");
		assertEquals("[127.0.0.2]", att(reload, "MT_TMP_REMOTE_APP_IP_STR"));
		assertEquals("[9090]", att(reload, "MT_REMOTE_CHANNEL_PORT_STR"));
		// Saving returns to the list (step 2) and updates the stored IP.
		assertEquals(Integer.valueOf(2), run(PROC + "editremoteapp.MTInformacionAplicacionRemotaSave", "MT_TMP_REMOTE_APP_NOMBRE_STR=appB",
				"MT_TMP_REMOTE_APP_IP_STR=10.0.0.9", "MT_TMP_REMOTE_APP_PORT_STR=8083", "MT_TMP_REMOTE_APP_IS_APIA_STR=false").getNextStep());
		assertEquals("10.0.0.9", query("select ip_host from mt_remote_application where name_code = 'appB'"));
		// Reloading an unknown name fails with this message key.
		assertTrue(fails(PROC + "editremoteapp.MTInformacionAplicacionRemotaOnReload", "MT_TMP_REMOTE_APP_NOMBRE_STR=none")
				.contains("ERROR_NOT_FOUND_APP_REMOTE_TO_EDIT"));
		// The port is parsed as a number, so "http" fails.
		assertTrue(fails(PROC + "editremoteapp.MTInformacionAplicacionRemotaSave", "MT_TMP_REMOTE_APP_NOMBRE_STR=appC",
				"MT_TMP_REMOTE_APP_PORT_STR=http").contains("NumberFormatException"));
	}

	@Test
	public void remoteChannelIsAddedAndEditedWithItsParameters() throws Exception {
		saveChannel("ws", true, "x.Connector");
		saveRemoteApp("appA", "127.0.0.1", "8081");
		String channelId = query("select transfer_channel_id_auto from mt_transfer_channel");
		// The add step opens step 4 and clears a stale remote-channel id.
		ApiaAbstractClass add = run(PROC + "editremoteapp.MTInformacionAplicacionRemotaAddChannel", "MT_REMOTE_CHANNEL_TMP_ID_NUM=4");
		assertEquals(Integer.valueOf(4), add.getNextStep());
		assertEquals("[]", att(add, "MT_REMOTE_CHANNEL_TMP_ID_NUM"));
		// Two grid rows give two parameters: path=/in and user=u1.
		run(PROC + "editremotechannel.MTInformacionCanalRemotoSave", "MT_TMP_REMOTE_APP_NOMBRE_STR=appA", "MT_REMOTE_CHANNEL_TMP_CANAL_NUM=" + channelId,
				"MT_REMOTE_CHANNEL_TMP_PORT_STR=9090", "MT_REMOTE_CHANNEL_TMP_PARAMETER_ID_STR=path|user", "MT_REMOTE_CHANNEL_TMP_PARAMETER_VALUE_STR=/in|u1");
		String remoteId = query("select remote_channel_id_auto from mt_remote_channel");
		// Fire index 0 picks row 0 of the grid; its id is copied into the temp id.
		ApiaAbstractClass edit = run(PROC + "editremoteapp.MTInformacionAplicacionRemotaEditChannel", "MT_REMOTE_CHANNEL_ID_NUM=" + remoteId, "--fire=0");
		assertEquals("[" + Double.valueOf(remoteId) + "]", att(edit, "MT_REMOTE_CHANNEL_TMP_ID_NUM"));
		// The reload gives the port and both parameters, in the order they were saved.
		ApiaAbstractClass reload = run(PROC + "editremotechannel.MTInformacionCanalRemotoOnReload", "MT_TMP_REMOTE_APP_NOMBRE_STR=appA",
				"MT_REMOTE_CHANNEL_ID_NUM=" + remoteId, "MT_REMOTE_CHANNEL_TMP_ID_NUM=" + remoteId);
		assertEquals("[9090]", att(reload, "MT_REMOTE_CHANNEL_TMP_PORT_STR"));
		assertEquals("[path, user]", att(reload, "MT_REMOTE_CHANNEL_TMP_PARAMETER_ID_STR"));
		assertEquals("[/in, u1]", att(reload, "MT_REMOTE_CHANNEL_TMP_PARAMETER_VALUE_STR"));
		// With the id given, the save updates the row's port to 9191.
		run(PROC + "editremotechannel.MTInformacionCanalRemotoSave", "MT_TMP_REMOTE_APP_NOMBRE_STR=appA", "MT_REMOTE_CHANNEL_TMP_ID_NUM=" + remoteId,
				"MT_REMOTE_CHANNEL_TMP_CANAL_NUM=" + channelId, "MT_REMOTE_CHANNEL_TMP_PORT_STR=9191");
		assertEquals("9191", query("select remote_channel_port from mt_remote_channel"));
		// An id with no row fails with this message key.
		assertTrue(fails(PROC + "editremotechannel.MTInformacionCanalRemotoOnReload", "MT_TMP_REMOTE_APP_NOMBRE_STR=appA",
				"MT_REMOTE_CHANNEL_ID_NUM=999", "MT_REMOTE_CHANNEL_TMP_ID_NUM=999").contains("ERROR_NOT_FOUND_REMOTE_CHANNEL_TO_EDIT"));
	}

	@Test
	public void transferChannelsAreListedAddedAndEdited() throws Exception {
		// The add step opens step 6 and clears a stale channel name.
		ApiaAbstractClass add = run(PROC + "listchannels.MTCanalesAddCanal", "MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR=old");
		assertEquals(Integer.valueOf(6), add.getNextStep());
		assertEquals("[]", att(add, "MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR"));
		saveChannel("ws", true, "x.Connector");
		saveChannel("files", false, "y.Connector");
		// Channels are listed in the order they were saved.
		ApiaAbstractClass list = run(PROC + "listchannels.MTCanalesOnReload");
		assertEquals("[ws, files]", att(list, "MT_NOMBRE_CANAL_TRANSFERENCIA_STR"));
		assertEquals("[true, false]", att(list, "MT_IS_SINCR_CANAL_TRANSFERENCIA_STR"));
		// Turns the listed ids into grid form, e.g. "[3.0, 4.0]" into "3.0|4.0".
		String ids = att(list, "MT_ID_CANAL_TRANSFERENCIA_NUM").replaceAll("[\\[\\] ]", "").replace(",", "|");
		// Fire index 1 picks the files row and copies its id into the temp id.
		ApiaAbstractClass edit = run(PROC + "listchannels.MTCanalesEditCanal", "MT_ID_CANAL_TRANSFERENCIA_NUM=" + ids, "--fire=1");
		// The id is read back as a string, e.g. "4.0", and fed to the reload.
		String filesId = String.valueOf(edit.getCurrentEntity().getAttribute("MT_TMP_ID_CANAL_TRANSFERENCIA_NUM").getValue());
		ApiaAbstractClass reload = run(PROC + "edittransferchannel.MTInformacionCanalOnReload", "MT_TMP_ID_CANAL_TRANSFERENCIA_NUM=" + filesId);
		assertEquals("[y.Connector]", att(reload, "MT_TMP_EJECUTABLE_CANAL_TRANSFERENCIA_STR"));
		// Saving an edited channel returns to the channel list, step 5.
		assertEquals(Integer.valueOf(5), run(PROC + "edittransferchannel.MTInformacionCanalSave", "MT_TMP_ID_CANAL_TRANSFERENCIA_NUM=" + filesId,
				"MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR=files", "MT_TMP_IS_SINCR_CANAL_TRANSFERENCIA_STR=true",
				"MT_TMP_EJECUTABLE_CANAL_TRANSFERENCIA_STR=z.Connector").getNextStep());
		// Checks both edited columns of the files row.
		assertEquals("true,z.Connector", query("select transfer_channel_is_syncr || ',' || transfer_channel_executable from mt_transfer_channel where transfer_channel_name = 'files'"));
	}

}
