/*
 * Maps one row of mt_recieved_info, recording a message received on a published channel. The
 * record holds the sending remote app's name code, a status, a retry count and the receive time.
 * The message id is the primary key. The setters let the status, retry count, date and channel be
 * updated on an existing record before it is stored again.
 */
package uy.com.st.mtransfer.channel.object;

import java.sql.Timestamp;

import uy.com.st.mtransfer.persistance.ref.e.ADBColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBColumn.TypeColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBTable;

@ADBTable(name = "mt_recieved_info")
public class MessageTransferRecievedInfo {
	

	/**
	 * Leaves every field null, so the non-null columns need values before the record is stored.
	 */
	public MessageTransferRecievedInfo() {
	}

	public MessageTransferRecievedInfo(Integer env_id, String idNameRemoteApp,Integer idPublishedChannel, String idMsg,String statusRecieve,Integer retryRecieve, Timestamp dateRecieve) {
		super();
		this.env_id = env_id;
		this.idNameRemoteApp = idNameRemoteApp;
		this.idPublishedChannel=idPublishedChannel;
		this.idMsg = idMsg;
		this.statusRecieve = statusRecieve;
		this.retryRecieve = retryRecieve;
		this.dateRecieve = dateRecieve;
	}

	@ADBColumn(name = "env_id", type = TypeColumn.DOUBLE, isNull = false)
	private Integer env_id = null; 
	
	@ADBColumn(name = "remote_app_name_code", type = TypeColumn.STRING, isNull = false)
	private String idNameRemoteApp = null;
	
	@ADBColumn(name = "published_channel_id", type = TypeColumn.DOUBLE, isNull = false)
	private Integer idPublishedChannel=null;
	
	/**
	 * Only one row can exist per message id, so receiving the same id again refers to the same
	 * record.
	 */
	@ADBColumn(name = "recieved_info_id_message", type = TypeColumn.STRING, isNull = false,isPK=true)
	private String idMsg = null;
	
	@ADBColumn(name = "recieved_info_status", type = TypeColumn.STRING, isNull = false)
	private String statusRecieve = null;
	
	/**
	 * The Integer field is stored in a column of type DOUBLE, as are the other numeric ids.
	 */
	@ADBColumn(name = "recieved_info_retry", type = TypeColumn.DOUBLE, isNull = false)
	private Integer retryRecieve = null;
	
	
	@ADBColumn(name = "recieved_info_date_recieve", type = TypeColumn.TIMESTAMP, isNull = false)
	private Timestamp dateRecieve = null;
	

	public String getStatusRecieve() {
		return statusRecieve;
	}

	public Integer getRetryRecieve() {
		return retryRecieve;
	}

	public String getIdNameRemoteApp() {
		return idNameRemoteApp;
	}
	
	public void setIdPublishedChannel(Integer idPublishedChannel) {
		this.idPublishedChannel = idPublishedChannel;
	}

	public void setStatusRecieve(String statusRecieve) {
		this.statusRecieve = statusRecieve;
	}

	public void setRetryRecieve(Integer retryRecieve) {
		this.retryRecieve = retryRecieve;
	}

	public void setDateRecieve(Timestamp dateRecieve) {
		this.dateRecieve = dateRecieve;
	}

	public String getIdMsg() {
		return idMsg;
	}

	public Integer getIdPublishedChannel() {
		return idPublishedChannel;
	}

	

	
	


}
