/*
 * Handles the admin changes to transfer elements: remote applications, remote channels, transfer
 * channels and published channels. Each method gets the element from TransferElementFactory, which
 * either draws a new id from a database sequence or reuses the id it is given. It then passes the
 * object to TransferElementDao.syncrElement on the caller's connection. Create methods run a
 * factory existence check first and throw a TransferException carrying a code string when it
 * fails. Publishing also calls the transfer channel's IChannelConnector and stores the status
 * string it returns on the published channel record.
 */
package uy.com.st.mtransfer.channel;

import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.mtransfer.channel.object.IChannelConnector;
import uy.com.st.mtransfer.channel.object.PublishedChannel;
import uy.com.st.mtransfer.channel.object.RemoteApplication;
import uy.com.st.mtransfer.channel.object.RemoteChannel;
import uy.com.st.mtransfer.channel.object.TransferChannel;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.persistance.TransferElementDao;

public class TransferElementController {

	/**
	 * Fails with EXIST_REMOTE_APP only when an app with a different name already uses this ip and
	 * port. Given channels are attached before the single sync, and addRemoteChannel stamps each
	 * one with this app's name.
	 */
	public static void createRemoteApp(Connection conn,Integer envId, String nameRemoteApplication,String ipHost,Integer httpPort,boolean isApia,ArrayList<RemoteChannel> listChannelRemote) throws TransferException {
		if(TransferElementFactory.validateRemoteAppExistence(conn, envId, nameRemoteApplication, ipHost, httpPort))
			throw new TransferException("EXIST_REMOTE_APP");
		
		RemoteApplication remoteApplication = TransferElementFactory.createRemoteApplication(conn,envId, nameRemoteApplication,ipHost,httpPort,isApia);
		if(listChannelRemote!=null){
			for (RemoteChannel remoteChannel : listChannelRemote) {
				remoteApplication.addRemoteChannel(remoteChannel);
			}
		}
		TransferElementDao.syncrElement(conn, remoteApplication);
	}

	public static void addRemoteChannelToRemoteApp(Connection conn,Integer envId,String idRemoteNameApplication,Integer idTransferChannel,Integer port,ArrayList<String> paramNames, ArrayList<String> paramValues) throws TransferException {
		// The lists must both be null, or both present with equal sizes. Otherwise, for example
		// three names and two values, nothing is created, saved or thrown. Names and values pair
		// up by index.
		if((paramValues==null && paramNames==null) || (paramValues!=null && paramNames!=null && paramValues.size()==paramNames.size()) ){
			RemoteChannel remoteChannel = TransferElementFactory.createRemoteChannel(conn,envId,idRemoteNameApplication,idTransferChannel,port);
			for (int i = 0; paramValues!=null && i < paramValues.size(); i++) {
				String paramValue = paramValues.get(i);
				String paramName = paramNames.get(i);
				remoteChannel.setParamConnection(paramName,paramValue);
			}
			TransferElementDao.syncrElement(conn, remoteChannel);
		}
		
	}

	/**
	 * Same list rule as the add method, but the channel keeps the caller's idRemoteChannel instead
	 * of drawing a sequence id.
	 */
	public static void editRemoteChannelToRemoteApp(Connection conn,Integer envId,Integer idRemoteChannel,  String idRemoteNameApplication,Integer idTransferChannel,Integer port,ArrayList<String> paramNames, ArrayList<String> paramValues) throws TransferException {
		if((paramValues==null && paramNames==null) || (paramValues!=null && paramNames!=null && paramValues.size()==paramNames.size()) ){
			RemoteChannel remoteChannel = TransferElementFactory.getRemoteChannel(conn,envId,idRemoteChannel,idRemoteNameApplication,idTransferChannel,port);
			for (int i = 0; paramValues!=null && i < paramValues.size(); i++) {
				String paramValue = paramValues.get(i);
				String paramName = paramNames.get(i);
				remoteChannel.setParamConnection(paramName,paramValue);
			}
			TransferElementDao.syncrElement(conn, remoteChannel);
		}
		
	}
	

	public static void createChannel(Connection conn,Integer envId, String nameChannel,boolean isSyncr,String executable) throws TransferException {
		if(TransferElementFactory.validateChannelExistence(conn,envId, nameChannel))
			throw new TransferException("EXIST_CHANNEL");
		
		TransferChannel transferChannel = TransferElementFactory.createTransferChannel(conn,envId, nameChannel,isSyncr,executable);
		TransferElementDao.syncrElement(conn, transferChannel);
	}
	
	/**
	 * No existence check here, so a changed name is not tested against other channels before the
	 * sync.
	 */
	public static void editChannel(Connection conn,Integer envId,Integer idTransferChannel, String nameChannel,boolean isSyncr,String executable) throws TransferException {
		TransferChannel transferChannel = TransferElementFactory.getTransferChannel(conn,envId,idTransferChannel, nameChannel,isSyncr,executable);
		TransferElementDao.syncrElement(conn, transferChannel);
	}

	/**
	 * EXIST_PUBLISHED_CHANNEL means the port is published for a different transfer channel. The
	 * same channel on its own port passes.
	 */
	public static void publishChannel(Connection conn,Integer envId,Integer idTransferChannel,String ip,Integer nroPort,Integer idPublishedChannel) throws TransferException {
		if(TransferElementFactory.validatePublishedChannelExistence(conn, envId, idTransferChannel, nroPort))
			throw new TransferException("EXIST_PUBLISHED_CHANNEL");
		
		TransferChannel transferChannel = TransferElementDao.getTransferChannel(conn, envId, idTransferChannel);
		if(transferChannel==null){
			throw new TransferException("ERROR_GET_TRANSFER_CHANNEL");
		}
		
		IChannelConnector channelConnector = transferChannel.getChannelConnector();
		// The sequence id must exist before publishing because the connector receives it. So the
		// record is built with an empty status, published, and then saved with the returned
		// status.
		if(idPublishedChannel==null){
			PublishedChannel publishedChannel =  TransferElementFactory.createPublishedChannel(conn,envId,idTransferChannel,nroPort,"");
			idPublishedChannel = publishedChannel.getPublished_channel_id_auto();
			String status = channelConnector.publish(ip,idPublishedChannel,nroPort); 
			publishedChannel.setStatus(status);
			TransferElementDao.syncrElement(conn, publishedChannel);
		}else{
			// Publishes first, then loads the stored record and overwrites its status and port
			// before syncing.
			String status = channelConnector.publish(ip,idPublishedChannel,nroPort);
			PublishedChannel publishedChannel= TransferElementDao.getPublishedChannel(conn, envId, idPublishedChannel);
			publishedChannel.setStatus(status);
			publishedChannel.setPort(nroPort);
			TransferElementDao.syncrElement(conn, publishedChannel);
		}
		
		
		
	}

	/**
	 * Republishes a loaded record using its stored id and port. The transfer channel is found
	 * through the record's transfer_channel_id, and only the status changes.
	 */
	public static void publishChannel(Connection conn,Integer envId,PublishedChannel publishedChannel, String ip) throws TransferException {
		TransferChannel transferChannel = TransferElementDao.getTransferChannel(conn, envId, publishedChannel.getTransfer_channel_id());
		if(transferChannel==null){
			throw new TransferException("ERROR_GET_TRANSFER_CHANNEL");
		}
		
		IChannelConnector channelConnector = transferChannel.getChannelConnector();
		Integer idPublishedChannel = publishedChannel.getPublished_channel_id_auto();
		String status = channelConnector.publish(ip,idPublishedChannel,publishedChannel.getNroPort()); 
		publishedChannel.setStatus(status);
		TransferElementDao.syncrElement(conn, publishedChannel);
	}
	

}
