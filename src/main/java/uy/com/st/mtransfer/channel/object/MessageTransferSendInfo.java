/*
 * Maps one row of mt_send_info, recording a message sent to a remote app's remote channel: send
 * status, retry count and send time. It also holds the status and description reported by the
 * remote side. The message id is the primary key. No no-arg constructor or accessors are declared,
 * so values are set only through the full constructor.
 */
package uy.com.st.mtransfer.channel.object;

import java.sql.Timestamp;

import uy.com.st.mtransfer.persistance.ref.e.ADBColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBColumn.TypeColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBTable;

@ADBTable(name = "mt_send_info")
public class MessageTransferSendInfo {
	


	public MessageTransferSendInfo(Integer env_id, String idNameRemoteApp,
			Integer idRemoteChannel, String idMsg, String statusSend,String remoteProcessStatus,String remoteProcessDescrStatus,Integer retrySend,
			Timestamp dateSend) {
		super();
		this.env_id = env_id;
		this.idNameRemoteApp = idNameRemoteApp;
		this.idRemoteChannel = idRemoteChannel;
		this.idMsg = idMsg;
		this.statusSend = statusSend;
		this.remoteProcessStatus = remoteProcessStatus;
		this.remoteProcessDescrStatus= remoteProcessDescrStatus;
		this.retrySend = retrySend;
		this.dateSend = dateSend;
	}

	@ADBColumn(name = "env_id", type = TypeColumn.DOUBLE, isNull = false)
	private Integer env_id = null; 
	
	@ADBColumn(name = "remote_app_name_code", type = TypeColumn.STRING, isNull = false)
	private String idNameRemoteApp = null;
	
	@ADBColumn(name = "remote_channel_id", type = TypeColumn.DOUBLE, isNull = false)
	private Integer idRemoteChannel = null;
	
	@ADBColumn(name = "send_info_id_message", type = TypeColumn.STRING, isNull = false,isPK=true)
	private String idMsg = null;
	
	@ADBColumn(name = "send_info_status", type = TypeColumn.STRING, isNull = false)
	private String statusSend = null;
	
	/**
	 * This and the description column do not set isNull = false, unlike every other column here.
	 */
	@ADBColumn(name = "remote_process_status", type = TypeColumn.STRING)
	private String remoteProcessStatus = null;
	
	@ADBColumn(name = "remote_process_descr_status", type = TypeColumn.STRING)
	private String remoteProcessDescrStatus = null;
	
	/**
	 * Counts send attempts for this message id.
	 */
	@ADBColumn(name = "send_info_retry", type = TypeColumn.DOUBLE, isNull = false)
	private Integer retrySend = null;
	
	
	@ADBColumn(name = "send_info_date_send", type = TypeColumn.TIMESTAMP, isNull = false)
	private Timestamp dateSend = null;
	

	


}
