package uy.com.st.mtransfer.channel.object;

import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.persistance.ref.e.ADBColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBTable;

/**
 * Entidad que representa el canal de tranferencia
 *
 */
@ADBTable(name = "mt_transfer_channel")
public class TransferChannel {

	@ADBColumn(name = "env_id", type = ADBColumn.TypeColumn.DOUBLE, isNull = false)
	private Integer envId = null;

	/**
	 * The id is the key: remote channels and publications refer to it, and a rename keeps it.
	 */
	@ADBColumn(name = "transfer_channel_id_auto", type = ADBColumn.TypeColumn.DOUBLE, isNull = false, isPK = true)
	private Integer transfer_channel_id_auto = null;

	@ADBColumn(name = "transfer_channel_name", type = ADBColumn.TypeColumn.STRING, isNull = false)
	private String transfer_channel_name = null;

	@ADBColumn(name = "transfer_channel_is_syncr", type = ADBColumn.TypeColumn.BOOLEAN, isNull = false)
	private boolean isSyncr = true;
	
	@ADBColumn(name = "transfer_channel_executable", type = ADBColumn.TypeColumn.STRING, isNull = false)
	private String transfer_channel_executable = null;

	/**
	 * Not mapped; built from transfer_channel_executable by class name.
	 */
	private IChannelConnector channelConnector = null;

	public TransferChannel() {
	}

	/**
	 * Crea el canal e instancia su conector a partir del nombre de clase
	 * 
	 * @param envId
	 * @param idTransferChannel
	 * @param idNameChannel
	 * @param isSyncr
	 * @param executableConnector
	 */
	public TransferChannel(Integer envId, Integer idTransferChannel, String idNameChannel, boolean isSyncr,
			String executableConnector) {
		super();
		this.envId = envId;
		this.transfer_channel_id_auto = idTransferChannel;
		this.transfer_channel_name = idNameChannel;
		this.isSyncr = isSyncr;
		this.transfer_channel_executable = executableConnector;

		 try {
			// Uses this class's loader, so the connector class must be visible to it and have an
			// accessible no-arg constructor. It must implement IChannelConnector; a failed cast
			// throws ClassCastException, which is not caught.
			Class<?> connectorClass = TransferChannel.class.getClassLoader().loadClass(transfer_channel_executable);
			this.channelConnector = ((IChannelConnector) connectorClass.newInstance());
		} catch (ClassNotFoundException | IllegalAccessException | InstantiationException e1) {
			// Load failures are only logged; channelConnector stays null and getChannelConnector
			// tries again.
			LogMT.logGeneralError("error TransferChannel(params)", e1);
		}
	}

	/**
	 * Obtiene el conector de canal
	 * 
	 * @return
	 */
	public IChannelConnector getChannelConnector() {
		// Retries on every call while loading keeps failing; once set, the connector is reused
		// even if the executable name changes later.
		if (channelConnector == null && transfer_channel_executable != null) {
			try {
				Class<?> connectorClass = TransferChannel.class.getClassLoader().loadClass(transfer_channel_executable);
				this.channelConnector = ((IChannelConnector) connectorClass.newInstance());
			} catch (ClassNotFoundException | IllegalAccessException | InstantiationException e1) {
				LogMT.logGeneralError("error getChannelConnector", e1);
			}
		}
		return this.channelConnector;
	}

	/**
	 * Indica si el envío es sincrónico o no
	 * 
	 * @return
	 */
	public boolean isSyncr() {
		return isSyncr;
	}

	public Integer getTransfer_channel_id_auto() {
		return transfer_channel_id_auto;
	}

	public String getTransfer_channel_name() {
		return transfer_channel_name;
	}

	public String getTransfer_channel_executable() {
		return transfer_channel_executable;
	}

	/**
	 * @param envId the envId to set
	 */
	public void setEnvId(Integer envId) {
		this.envId = envId;
	}

	/**
	 * @param transfer_channel_id_auto the transfer_channel_id_auto to set
	 */
	public void setTransfer_channel_id_auto(Integer transfer_channel_id_auto) {
		this.transfer_channel_id_auto = transfer_channel_id_auto;
	}

	/**
	 * @param transfer_channel_name the transfer_channel_name to set
	 */
	public void setTransfer_channel_name(String transfer_channel_name) {
		this.transfer_channel_name = transfer_channel_name;
	}

	/**
	 * @param isSyncr the isSyncr to set
	 */
	public void setSyncr(boolean isSyncr) {
		this.isSyncr = isSyncr;
	}

	/**
	 * @param transfer_channel_executable the transfer_channel_executable to set
	 */
	public void setTransfer_channel_executable(String transfer_channel_executable) {
		// Does not reset channelConnector; an already loaded connector stays in use.
		this.transfer_channel_executable = transfer_channel_executable;
	}

	/**
	 * @param channelConnector the channelConnector to set
	 */
	public void setChannelConnector(IChannelConnector channelConnector) {
		this.channelConnector = channelConnector;
	}

}
