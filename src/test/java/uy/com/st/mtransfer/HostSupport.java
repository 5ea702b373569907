/*
 * JUnit base for tests that drive business classes through Host against the database named by the
 * mt.db.url setting, falling back to Host.DEFAULT_DB_URL. Before each test the MT tables are
 * truncated, so every test starts from empty rows. The helpers open a new connection per call, so
 * under JDBC's default auto-commit each statement commits on its own.
 */
package uy.com.st.mtransfer;

import static org.junit.Assert.fail;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.Host;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Before;

/**
 * Runs business classes through the stand-in host on the database that scripts/db.sh starts;
 * every table is emptied before each test.
 */
public abstract class HostSupport {

	/**
	 * Package prefix of the wizard business classes that the helpers and tests run.
	 */
	protected static final String PROC = "uy.com.st.mtransfer.interfaz.proc.";

	@Before
	public void emptyTables() throws Exception {
		sql("truncate mt_remote_application, mt_remote_channel, mt_remote_connection_info_parameter, mt_transfer_channel,"
				+ " mt_published_channel, mt_send_info, mt_recieved_info, mt_message_response_relation");
	}

	protected static Connection connection() throws Exception {
		return DriverManager.getConnection(Host.setting("mt.db.url", Host.DEFAULT_DB_URL));
	}

	protected static void sql(String sql) throws Exception {
		try (Connection conn = connection(); Statement st = conn.createStatement()) {
			st.execute(sql);
		}
	}

	/** First column of every row, joined with ",". */
	protected static String query(String sql) throws Exception {
		StringBuilder result = new StringBuilder();
		// No rows gives "", and two rows a and b give "a,b"; tests compare against this joined
		// text.
		try (Connection conn = connection(); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) result.append(result.length() > 0 ? "," : "").append(rs.getString(1));
		}
		return result.toString();
	}

	/** Runs className with NAME=value pairs (and --fire=N / --step=N), as the runner does. */
	protected static ApiaAbstractClass run(String className, String... args) throws BusClassException {
		return Host.run(Host.create(className), args);
	}

	/** Runs className and returns the message of the BusClassException it must end in. */
	protected static String fails(String className, String... args) {
		try {
			// The returned text is the cause's toString, so it carries the exception class as well
			// as the message, which is why tests check it with contains. If the class runs without
			// error, fail throws AssertionError, so the final return is never reached.
			run(className, args);
		} catch (BusClassException e) {
			return String.valueOf(e.getCause());
		}
		fail(className + " did not fail");
		return null;
	}

	protected static String att(ApiaAbstractClass aac, String name) {
		// Gives the value list of a current-entity attribute as text, for example "[PUBLICADO]".
		return String.valueOf(aac.getCurrentEntity().getAttribute(name).getValues());
	}

	protected static void saveChannel(String name, boolean syncr, String executable) throws BusClassException {
		run(PROC + "edittransferchannel.MTInformacionCanalSave", "MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR=" + name,
				"MT_TMP_IS_SINCR_CANAL_TRANSFERENCIA_STR=" + syncr, "MT_TMP_EJECUTABLE_CANAL_TRANSFERENCIA_STR=" + executable);
	}

	protected static void saveRemoteApp(String name, String ip, String port) throws BusClassException {
		// The remote application is always saved flagged as an Apia application.
		run(PROC + "editremoteapp.MTInformacionAplicacionRemotaSave", "MT_TMP_REMOTE_APP_NOMBRE_STR=" + name,
				"MT_TMP_REMOTE_APP_IP_STR=" + ip, "MT_TMP_REMOTE_APP_PORT_STR=" + port, "MT_TMP_REMOTE_APP_IS_APIA_STR=true");
	}

}
