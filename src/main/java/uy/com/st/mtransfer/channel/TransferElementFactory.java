/*
 * Builds transfer element objects and runs the existence checks used by TransferElementController.
 * The create methods take new ids from named database sequences through
 * TransferElementDao.getNextIdTransferElement. The get methods wrap an id the caller already has
 * without reading the database. The validate methods either query by column filters or delegate to
 * a DAO lookup, and they return true when a conflict exists.
 */
package uy.com.st.mtransfer.channel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import uy.com.st.mtransfer.channel.object.PublishedChannel;
import uy.com.st.mtransfer.channel.object.RemoteApplication;
import uy.com.st.mtransfer.channel.object.RemoteChannel;
import uy.com.st.mtransfer.channel.object.TransferChannel;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.persistance.TransferElementDao;

public class TransferElementFactory {

	/**
	 * Another remote application (another name) already has this ip and port.
	 */
	public static boolean validateRemoteAppExistence(Connection conn, Integer envId, String nameRemoteApplication,String ip_host, Integer http_port) throws TransferException {
		// Keys are column names. Only rows in this environment with reg_status 0 and the same
		// ip_host and port_host come back.
		HashMap<String, Object> filters = new HashMap<String, Object>();
		filters.put("ip_host", ip_host);
		filters.put("port_host", http_port);
		filters.put("env_id", envId);
		filters.put("reg_status", 0);
		ArrayList<RemoteApplication> listRemoteApps = TransferElementDao.getElements(conn, envId, RemoteApplication.class, filters);
		for (RemoteApplication remoteApp : listRemoteApps) {
			// For example, app A stored on host h, port 8080, against new name B gives true. Name
			// A gives false, as does an empty result.
			if (!remoteApp.getNameRemoteApp().equals(nameRemoteApplication)) return true;
		}
		return false;
	}

	public static RemoteApplication createRemoteApplication(Connection conn, Integer envId,String name, String ipHost, Integer httpPort,boolean isApia) throws TransferException {
		// The name is the primary key, so no sequence id is drawn.
		return new RemoteApplication(envId, name, ipHost, httpPort, isApia);
	}

	public static RemoteChannel createRemoteChannel(Connection conn,Integer envId, String idNameRemoteApplication,Integer idTransferChannel,Integer port) throws TransferException {
		// Each call consumes one value of seq_id_mt_remote_channel.
		return new RemoteChannel(envId,TransferElementDao.getNextIdTransferElement(conn, "seq_id_mt_remote_channel"), idNameRemoteApplication, idTransferChannel, port);
	}
	
	public static RemoteChannel getRemoteChannel(Connection conn,Integer envId, Integer idRemoteChannel, String idNameRemoteApplication,Integer idTransferChannel,Integer port) throws TransferException {
		// All fields, not only the id, come from the arguments.
		return new RemoteChannel(envId,idRemoteChannel, idNameRemoteApplication, idTransferChannel, port);
	}

	public static boolean validateChannelExistence(Connection conn,Integer envId, String nameChannel) throws TransferException {
		return TransferElementDao.existChannelByName(conn, envId, nameChannel);
	}

	public static TransferChannel createTransferChannel(Connection conn,Integer envId, String nameChannel,boolean isSyncr,String executable) throws TransferException {
		// The id comes from seq_id_mt_transfer_channel.
		return new TransferChannel(envId,TransferElementDao.getNextIdTransferElement(conn, "seq_id_mt_transfer_channel"), nameChannel,isSyncr,executable);
	}

	public static TransferChannel getTransferChannel(Connection conn,Integer envId,Integer idTransferChannel, String nameChannel,boolean isSyncr,String executable) throws TransferException {
		return new TransferChannel(envId,idTransferChannel, nameChannel,isSyncr,executable);
	}

	/**
	 * The port is already published for another transfer channel.
	 */
	public static boolean validatePublishedChannelExistence(Connection conn, Integer envId,Integer idTransferChannel , Integer port) throws TransferException {
		// Matches active published rows on the same port in the environment.
		HashMap<String, Object> filters = new HashMap<String, Object>();
		filters.put("published_channel_port", port);
		filters.put("env_id", envId);
		filters.put("reg_status", 0);
		ArrayList<PublishedChannel> listPublished = TransferElementDao.getElements(conn, envId, PublishedChannel.class, filters);
		for (PublishedChannel publishedChannel : listPublished) {
			// Port 9000 held by channel 5 gives true for channel 7 and false for channel 5.
			if (!publishedChannel.getTransfer_channel_id().equals(idTransferChannel)) return true;
		}
		return false;
	}

	public static PublishedChannel createPublishedChannel(Connection conn,Integer envId,Integer idTransferChannel, Integer nroPort,String status) throws TransferException {
		// The id comes from seq_id_mt_published_channel, and the status is whatever the caller
		// passes.
		return new PublishedChannel(envId,TransferElementDao.getNextIdTransferElement(conn, "seq_id_mt_published_channel"),idTransferChannel,nroPort,status);
	}

}
