/*
 * Maps one row of mt_remote_application, keyed by its name code, together with the ip, port and
 * flag given at creation. Its remote channels are kept in a REL_TABLE column list. Channels added
 * in memory take this app's name. Otherwise getListChannels loads the stored channels from the
 * database the first time the list is found empty.
 */
package uy.com.st.mtransfer.channel.object;

import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.persistance.TransferElementDao;
import uy.com.st.mtransfer.persistance.ref.e.ADBColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBColumn.TypeColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBTable;

@ADBTable(name = "mt_remote_application")
public class RemoteApplication {
	

	public RemoteApplication() {
	}

	public RemoteApplication(Integer env_id, String nameRemoteApp, String ip,Integer port,Boolean isApia) {
		super();
		this.env_id = env_id;
		this.nameRemoteApp = nameRemoteApp;
		this.ip = ip;
		this.port = port;
		this.isApia=isApia;
	}

	@ADBColumn(name = "env_id", type = TypeColumn.DOUBLE, isNull = false)
	private Integer env_id = null; 
	
	/**
	 * The primary key, and also the value copied into each channel added through addRemoteChannel.
	 */
	@ADBColumn(name = "name_code", type = TypeColumn.STRING, isNull = false,isPK=true)
	private String nameRemoteApp = null;
	
	@ADBColumn(name = "ip_host", type = TypeColumn.STRING, isNull = false)
	private String ip = null;
	
	@ADBColumn(name = "port_host", type = TypeColumn.DOUBLE, isNull = false)
 	private Integer port = null;
	
	@ADBColumn(name = "isApia", type = TypeColumn.BOOLEAN, isNull = false)
 	private Boolean isApia = null;
 	
	/**
	 * Starts empty, not null, so the emptiness check in checklistChannels works on a new object.
	 */
	@ADBColumn(name = "remoteChannel", type = TypeColumn.REL_TABLE, isNull = true)
	private ArrayList<RemoteChannel> listChannels = new ArrayList<RemoteChannel>();

	public void addRemoteChannel(RemoteChannel rc) {
		// Uses the current name, so set the name before adding channels. Channels added earlier
		// keep the old name if it changes.
		rc.setIdNameRemoteApp(nameRemoteApp);
		listChannels.add(rc);
	}

	public Integer getEnv_id() {
		return env_id;
	}

	public void setEnv_id(Integer env_id) {
		this.env_id = env_id;
	}

	public String getNameRemoteApp() {
		return nameRemoteApp;
	}

	public void setNameRemoteApp(String nameRemoteApp) {
		this.nameRemoteApp = nameRemoteApp;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Boolean getIsApia() {
		return isApia;
	}

	public void setIsApia(Boolean isApia) {
		this.isApia = isApia;
	}

	// carga los channels desde la base si la lista aun esta vacia
	private void checklistChannels(Connection conn,Integer envId) throws TransferException {
		// Loading runs only while the list is empty. An app with no stored channels queries again
		// on every call, and a list holding added channels never loads the stored ones.
		if(listChannels.isEmpty()){
			listChannels=TransferElementDao.getRemoteChannelsOfApplication(conn, envId, nameRemoteApp);
		}
	}

	public ArrayList<RemoteChannel> getListChannels(Connection conn,Integer envId) throws TransferException {
		checklistChannels( conn,envId);
		return listChannels;
	}

	public void setListChannels(ArrayList<RemoteChannel> listChannels) throws TransferException {
		this.listChannels = listChannels;
	}

	
	

}
