package uy.com.st.mtransfer.channel.object;

import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.persistance.TransferElementDao;
import uy.com.st.mtransfer.persistance.ref.e.ADBColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBTable;

/**
 * Bean que representa un destino de transferencia o un origen de
 * información.
 */
@ADBTable(name = "mt_remote_channel")
public class RemoteChannel {

	/**
	 * Not mapped to a column; holds the channel loaded by the first getTransferChannel call.
	 */
	private TransferChannel transferChannel = null;

	/**
	 * Created eagerly, so rci is never null and the parameter methods need no null check.
	 */
	@ADBColumn(name = "remoteConnectionInfo", type = ADBColumn.TypeColumn.REL_TABLE, isNull = true)
	private RemoteConnectionInfo rci = new RemoteConnectionInfo();

	@ADBColumn(name = "env_id", type = ADBColumn.TypeColumn.DOUBLE, isNull = false)
	private Integer env_id = null;

	/**
	 * The primary key spans two columns: this one and remote_app_name_code; the edit step keeps
	 * the id, so the transfer channel can change.
	 */
	@ADBColumn(name = "remote_channel_id_auto", type = ADBColumn.TypeColumn.DOUBLE, isNull = false, isPK = true)
	private Integer idRemoteChannelAuto = null;

	@ADBColumn(name = "remote_app_name_code", type = ADBColumn.TypeColumn.STRING, isNull = false, isPK = true)
	private String idNameRemoteApp = null;

	@ADBColumn(name = "transfer_channel_id", type = ADBColumn.TypeColumn.DOUBLE, isNull = false)
	private Integer idTrasnferChannel = null;

	@ADBColumn(name = "remote_channel_port", type = ADBColumn.TypeColumn.DOUBLE, isNull = false)
	private Integer port = null;

	public RemoteChannel() {
	}

	public RemoteChannel(Integer envId, Integer idRemoteChannelAuto, String idNameRemoteApp, Integer idTrasnferChannel,
			Integer port) {
		super();
		this.env_id = envId;
		this.idRemoteChannelAuto = idRemoteChannelAuto;
		this.idNameRemoteApp = idNameRemoteApp;
		this.idTrasnferChannel = idTrasnferChannel;
		this.port = port;
	}

	public TransferChannel getTransferChannel(Connection conn, Integer envId) throws TransferException {
		// Loaded once; later calls return the cached channel whatever conn or envId they pass.
		// With a null idTrasnferChannel this returns what setTransferChannel stored, possibly
		// null.
		if (idTrasnferChannel != null && transferChannel == null) {
			transferChannel = TransferElementDao.getTransferChannel(conn, envId, idTrasnferChannel);
		}
		return transferChannel;
	}

	public void setTransferChannel(TransferChannel transferChannel) {
		this.transferChannel = transferChannel;
	}

	/**
	 * Obtiene los parámetros de conexión para invocar al conector de envío
	 * 
	 * @param conn
	 * @return
	 * @throws TransferException
	 */
	public ArrayList<RemoteConnectionInfoParameter> getParamsConnection(Connection conn) throws TransferException {
		// Returns the list held inside rci, so changes made by the caller show up in later calls.
		return rci.getListConnectionParameters(conn, env_id, idRemoteChannelAuto);
	}

	public void setParamConnection(String nameParameter, String valueParameter) {
		// Uses this channel's env_id and idRemoteChannelAuto for the new parameter.
		rci.addParameterConnection(env_id, idRemoteChannelAuto, nameParameter, valueParameter);
	}

	/**
	 * @return the env_id
	 */
	public Integer getEnv_id() {
		return env_id;
	}

	/**
	 * @return the idRemoteChannelAuto
	 */
	public Integer getIdRemoteChannelAuto() {
		return idRemoteChannelAuto;
	}

	/**
	 * @return the idNameRemoteApp
	 */
	public String getIdNameRemoteApp() {
		return idNameRemoteApp;
	}

	/**
	 * @param idNameRemoteApp the idNameRemoteApp to set
	 */
	public void setIdNameRemoteApp(String idNameRemoteApp) {
		this.idNameRemoteApp = idNameRemoteApp;
	}

	/**
	 * @return the idTrasnferChannel
	 */
	public Integer getIdTrasnferChannel() {
		return idTrasnferChannel;
	}

	/**
	 * @return the port
	 */
	public Integer getPort() {
		return port;
	}

	/**
	 * @return the rci
	 */
	public RemoteConnectionInfo getRemoteConnectionInfo(Connection conn) throws TransferException {
		// The result is discarded; the call only fills rci's parameter list before rci is
		// returned.
		rci.getListConnectionParameters(conn, env_id, idRemoteChannelAuto);
		return rci;
	}

}
