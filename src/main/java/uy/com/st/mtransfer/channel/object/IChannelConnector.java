package uy.com.st.mtransfer.channel.object;

import java.sql.Connection;

import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.object.Document;
import uy.com.st.mtransfer.object.ResultTransfer;

/**
 * publish receives as anyInfo whatever string the caller supplies; TransferElementController
 * passes the host ip there.
 */
public interface IChannelConnector {

	// envia el documento al channel remoto y retorna el resultado
	public ResultTransfer send(Connection conn,Document msg, RemoteConnectionInfo infoConn) throws TransferException; 

	// recibe un documento del lado receptor de datos
	public Document recieve() throws TransferException;
	
	// publica el channel y devuelve el estado de la publicacion
	public String publish(String anyInfo,Integer idPublishedChannel,Integer portPublish) throws TransferException;

	

}
