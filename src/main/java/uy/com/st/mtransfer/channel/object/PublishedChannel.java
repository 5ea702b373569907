/*
 * Maps one row of mt_published_channel: a transfer channel made available on a port, with the
 * status text returned by its connector's publish call. The controller reads the transfer channel
 * id to find the connector, and it updates status and port through the setters before syncing.
 */
package uy.com.st.mtransfer.channel.object;

import uy.com.st.mtransfer.persistance.ref.e.ADBColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBColumn.TypeColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBTable;

@ADBTable(name = "mt_published_channel")
public class PublishedChannel {
	
	public PublishedChannel() {
	}
	
	/**
	 * Copies the id from the given TransferChannel, which must be non-null, and leaves the status
	 * null.
	 */
	public PublishedChannel(Integer envId, Integer published_channel_id_auto,TransferChannel transferChannel, Integer nroPort) {
		this.envId = envId;
		this.published_channel_id_auto = published_channel_id_auto;
		this.transferChannel = transferChannel;
		this.transfer_channel_id = transferChannel.getTransfer_channel_id_auto();
		this.nroPort = nroPort;
	}

	/**
	 * Leaves transferChannel null, so getTransferChannel returns null for records built this way,
	 * as the factory does.
	 */
	public PublishedChannel(Integer envId, Integer published_channel_id_auto, Integer transfer_channel_id, Integer nroPort,String status) {
		this.envId = envId;
		this.published_channel_id_auto = published_channel_id_auto;
		this.transfer_channel_id = transfer_channel_id;
		this.status = status;
		this.nroPort = nroPort;
	}

	@ADBColumn(name = "env_id", type = TypeColumn.DOUBLE, isNull = false)
	private Integer envId =  null; 
	
	@ADBColumn(name = "published_channel_id_auto", type = TypeColumn.DOUBLE, isNull = false,isPK=true)
	private Integer published_channel_id_auto = null;
	
	@ADBColumn(name = "transfer_channel_id", type = TypeColumn.DOUBLE, isNull = false )
	private Integer transfer_channel_id=null;
	/**
	 * Carries no column annotation, unlike the id beside it, which is the value kept in the table.
	 */
	private TransferChannel transferChannel = null;
 	
	@ADBColumn(name = "published_channel_port", type = TypeColumn.DOUBLE, isNull = false)
 	private Integer nroPort = null;
	
	
	@ADBColumn(name = "published_status", type = TypeColumn.STRING, isNull = true)
 	private String status = null;

	public Integer getEnvId() {
		return envId;
	}

	public Integer getPublished_channel_id_auto() {
		return published_channel_id_auto;
	}

	public TransferChannel getTransferChannel() {
		return transferChannel;
	}

	public Integer getNroPort() {
		return nroPort;
	}

	public String getStatus() {
		return status;
	}
	
	

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getTransfer_channel_id() {
		return transfer_channel_id;
	}
	
	public void setPort(Integer port) {
		this.nroPort = port;
		
	}

	
	
	

}
