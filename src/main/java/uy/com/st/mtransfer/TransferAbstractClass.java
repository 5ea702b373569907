package uy.com.st.mtransfer;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.mtprocess.ProcessAbstractClass;
import uy.com.st.mtprocess.exception.ProcessException;
import uy.com.st.mtprocess.message.ApiaAction;
import uy.com.st.mtprocess.message.Message;
import uy.com.st.mtransfer.channel.object.IChannelConnector;
import uy.com.st.mtransfer.channel.object.PublishedChannel;
import uy.com.st.mtransfer.channel.object.RemoteApplication;
import uy.com.st.mtransfer.channel.object.RemoteChannel;
import uy.com.st.mtransfer.channel.object.RemoteConnectionInfo;
import uy.com.st.mtransfer.channel.object.TransferChannel;
import uy.com.st.mtransfer.constants.MTProperties;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.info.LocalInfo;
import uy.com.st.mtransfer.info.LocalInfoController;
import uy.com.st.mtransfer.info.message.MessageTransferController;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.object.Document;
import uy.com.st.mtransfer.object.ResultTransfer;
import uy.com.st.mtransfer.persistance.TransferElementDao;

/**
 * 
 * Clase de uso para invocación de operaciones de MTransfer. Brinda funcionalidades para el envio, recepción y acceso a
 * información de aplicaciones remotas.<br><br>
 * 
 * <code><b>message transfer</b></code> es un framework que provee
 * funciones para el transporte de autómatas de APIA de diferentes ambientes. Provee propiedades para el desarrollo de
 * conectores de transporte para que sea el autómata de APIA el encargado de ejecutar el transporte.
 * 
 */
public class TransferAbstractClass {

	/**
	 * Obtiene lista de aplicaciones remotas
	 * 
	 * @param conn conexión a la base de datos
	 * @param envId id de ambiente
	 * @return lista de aplicaciones remotas
	 * @throws TransferException
	 */
	public static ArrayList<RemoteApplication> getRemoteApplications(Connection conn,Integer envId) throws TransferException{
		return TransferElementDao.getRemoteApplications(conn, envId);
	}
	
	/**
	 * Obtiene aplicación remota
	 * 
	 * @param conn conexión a la base de datos
	 * @param envId id de ambiente
	 * @param nameRemoteApplication nombre de aplicación remota
	 * @return aplicación remota
	 * @throws TransferException
	 */
	public static RemoteApplication getRemoteApplication(Connection conn,Integer envId, String nameRemoteApplication) throws TransferException{
		return TransferElementDao.getRemoteApplication(conn,envId,nameRemoteApplication);
	}

	
	
	/**
	 * Creá paquete de transferencia y lo envía. Genera archivo XML de especificación de información del paquete de
	 * transferencia y lo empaqueta en archivo ZIP incluyendo lista de archivos que se deben transferir. <br>
	 * Su utilización es a través de la <i>AUTOMATAS DE ACTIVIDAD</i>.
	 * 
	 * @param aac clase Avent
	 * @param docs lista de archivos que se entregan para ir en el paquete.
	 * @param channelDest información de canal para la transferencia
	 * @return lista de documentos recibidos en la respuesta (vacía si no hay respuesta)
	 * @throws TransferException error en la ejecución
	 */
	public static ArrayList<Document> send(ApiaAbstractClass aac, ArrayList<Document> docs, RemoteChannel channelDest) throws TransferException {

		LogMT.logSendDebug("Inicia send aac,docs,channelDest");
		
		Connection conn = getApiaCurrentConnection(aac);
		Integer envId = getApiaCurrentEnvironmentId(aac);

		RemoteConnectionInfo remoteConnectionInfo = channelDest.getRemoteConnectionInfo(conn);
		IChannelConnector channelConnector = channelDest.getTransferChannel(conn, envId).getChannelConnector();

		LocalInfo localInfo = LocalInfoController.getLocalInfo();
		
		// Each send gets a new message id, which is used in the XML, the zip and the saved send
		// info.
		String idMsg = MessageTransferController.getNewMessageIdentifier(conn, localInfo.nameApia);
		LogMT.logSendDebug("idMsgGenerado: " + idMsg);

		RemoteApplication remoteApplication = TransferElementDao.getRemoteApplication(conn, envId, channelDest.getIdNameRemoteApp());

		Document xmlTFDocument = MessageTransferController.generateXMLTransferFile(idMsg, localInfo, remoteApplication, channelDest);
		LogMT.logSendDebug("xml generado para " + idMsg);
		// The caller's docs list is modified: the generated transfer XML is appended to it before
		// zipping.
		docs.add(xmlTFDocument);

		Document docZip = MessageTransferController.generateZipMsg(idMsg, localInfo, docs);
		LogMT.logSendDebug("Zip generado para " + idMsg);

		// The remote IP and port are written into the connection info here, and
		// channelConnector.send then reads them.
		remoteConnectionInfo.setIpRemoteApp(remoteApplication.getIp());
		remoteConnectionInfo.setPortRemoteChannel(String.valueOf(channelDest.getPort()));

		LogMT.logSendDebug("Se invoca send del TransferChannel para " + idMsg);
		ResultTransfer resultTransfer = channelConnector.send(conn, docZip, remoteConnectionInfo);

		LogMT.logSendDebug("Fin de invocación send del TransferChannel para " + idMsg);

		// For synchronous channels, a transfer or process status other than "1" throws before
		// saveSendInfo, so that send is not saved and no response is read; asynchronous channels
		// save whatever status came back.
		if (channelDest.getTransferChannel(conn, envId).isSyncr() 
		    && ( !(resultTransfer.getStatusTransfer().equalsIgnoreCase(MTProperties.MT_CODE_SENDED_OK)) || !(resultTransfer.getStatusProcess().equalsIgnoreCase(MTProperties.MT_CODE_PROCESSED_OK))))
		    throw new TransferException("ERROR_REMOTE_PROCESS: " + resultTransfer.getDescStatusProcess());
		
		LogMT.logSendDebug("Invocación guardar información del envío de " + idMsg);
		MessageTransferController.saveSendInfo(conn, envId, idMsg, channelDest.getIdNameRemoteApp(), channelDest.getIdRemoteChannelAuto(), resultTransfer.getStatusTransfer(), resultTransfer.getStatusProcess(), resultTransfer.getDescStatusProcess(), docZip);
		LogMT.logSendDebug("Fin invocación guardar información del envío de " + idMsg);
		ArrayList<Document> listDocuments = new ArrayList<Document>();
		
		// With no response zip the returned list stays empty; otherwise it holds the response
		// payload documents.
		if(resultTransfer.getDocZipResponse()!= null){
			LogMT.logSendDebug("Existe respuesta para " + idMsg + " enviado.");
			LogMT.logSendDebug("se invoca recepción para zip respuesta (" + idMsg + " enviado).");
			listDocuments = recieveDocumentResponse(aac, idMsg, resultTransfer.getDocZipResponse());
		}
		
		LogMT.logSendDebug("Fin metodo send aac,docs,channelDest");
		
		return listDocuments;
	}

	
	/**
	 * Recibe un paquete de transferencia por el canal especificaco y ejecuta las acciones para procesarlo. <br>
	 * Su utilización es a través de la <i>AUTOMATAS DE ACTIVIDAD</i>.
	 * 
	 * @param aac clase Avent
	 * @param publishedChannel canal publicado por el que se recibe el paquete
	 * @return información de transferencia, o null si no se recibió nada del canal
	 * @throws TransferException error en la ejecución
	 */
	public static ResultTransfer recieve(ApiaAbstractClass aac, PublishedChannel publishedChannel) throws TransferException {

		LogMT.logReceptionDebug("recieve: Init invocación recieve aac, publishedChannel ");
		LogMT.logReceptionDebug("recieve: publishedChannel " + publishedChannel.getPublished_channel_id_auto());
		Connection conn = getApiaCurrentConnection(aac);
		Integer envId = getApiaCurrentEnvironmentId(aac);

		LogMT.logReceptionDebug("recieve: obtener TransferChannel de publishedChannel (transferChannelid="+publishedChannel.getTransfer_channel_id() + ")");
		TransferChannel transferChannel = TransferElementDao.getTransferChannel(conn, envId,
				publishedChannel.getTransfer_channel_id());

		// An unknown transfer channel id stops reception before any connector is used.
		if (transferChannel == null) {
			LogMT.logReceptionError("recieve: ERROR_GET_TRANSFER_CHANNEL", null);
			throw new TransferException("ERROR_GET_TRANSFER_CHANNEL");
		}
		
		LogMT.logReceptionDebug("recieve: consigo el channelConnector del TransferChannel ");
		IChannelConnector channelConnector = transferChannel.getChannelConnector();

		LogMT.logReceptionDebug("recieve: invoco el recieve del channelConnector");
		Document zipDocument = channelConnector.recieve();
		LogMT.logReceptionDebug("recieve: fin invocacion del recieve del channelConnector");

		// A null document means the channel had nothing to deliver; null is returned and no
		// reception info is saved, so callers must check for null.
		if (zipDocument == null){
			LogMT.logReceptionDebug("recieve: no se recibió nada del canal");
			return null;
		}

		LogMT.logReceptionDebug("recieve: se recibio un documento: " + zipDocument.getName());
		LogMT.logReceptionDebug("recieve: invocacion a recieveDocument de: " + zipDocument.getName());
		ResultTransfer resultTransfer = TransferAbstractClass.recieveDocument(aac, zipDocument);

		// The published channel id is set on the result before saveReceptionInfo, which receives
		// this object.
		resultTransfer.setIdPublishedChannel(publishedChannel.getPublished_channel_id_auto());
		
		LogMT.logReceptionDebug("recieve: invocacion a saveReceptionInfo para: " + zipDocument.getName());
		MessageTransferController.saveReceptionInfo(getApiaCurrentConnection(aac), getApiaCurrentEnvironmentId(aac), resultTransfer, zipDocument);
		LogMT.logReceptionDebug("recieve: fin de saveReceptionInfo para: " + zipDocument.getName());

		return resultTransfer;
	}
	
	
	/**
	 * Wraps BusClassException so callers only have to handle TransferException.
	 */
	public static Connection getApiaCurrentConnection(ApiaAbstractClass aac) throws TransferException{
		Connection conn = null;
		try {
			conn = aac.getCurrentConnection();
		} catch (BusClassException exc) {
			throw new TransferException(exc);
		}
		return conn;
	}
	
	/**
	 * Wraps BusClassException so callers only have to handle TransferException.
	 */
	public static Integer getApiaCurrentEnvironmentId(ApiaAbstractClass aac) throws TransferException{
		Integer envId = null;
		try {
			envId = aac.getCurrentEnvironmentId();
		} catch (BusClassException exc) {
			throw new TransferException(exc);
		}
		return envId;
	}

	/**
	 * Recibe un paquete de transferencia ya obtenido y ejecuta las acciones para procesarlo. <br>
	 * Su utilización es a través de la <i>AUTOMATAS DE ACTIVIDAD</i>.
	 * 
	 * @param aac clase Avent
	 * @param envId id de ambiente
	 * @param idPublish id del canal publicado
	 * @param zipDocument paquete ZIP recibido
	 * @return información de transferencia
	 * @throws TransferException error en la ejecución
	 */
	public static ResultTransfer recieve(ApiaAbstractClass aac, Integer envId, Integer idPublish, Document zipDocument) throws TransferException {

		LogMT.logReceptionDebug("recieve: Init invocación recieve aac, envId, idPublish,  zipDocument");
		LogMT.logReceptionDebug("recieve: zipDocument: " + zipDocument.getName());
		Connection conn = getApiaCurrentConnection(aac);

		LogMT.logReceptionDebug("recieve: inovación de recieveDocument para zipDocument: " + zipDocument.getName());
		ResultTransfer resultTransfer = recieveDocument(aac, zipDocument);
		LogMT.logReceptionDebug("recieve: fin inovación de recieveDocument para zipDocument: " + zipDocument.getName());

		resultTransfer.setIdPublishedChannel(idPublish);
		
		LogMT.logReceptionDebug("recieve: invocacion a saveReceptionInfo para: " + zipDocument.getName());
		// Persistence here uses the envId argument, while recieveDocument takes the environment
		// from aac.
		MessageTransferController.saveReceptionInfo(conn, envId, resultTransfer, zipDocument);
		LogMT.logReceptionDebug("recieve: fin de saveReceptionInfo para: " + zipDocument.getName());
		// A response built during processing is recorded as a send with remote channel -1 and
		// statuses "1", "-2", "-2", and is then linked to the incoming message id.
		if(resultTransfer.getDocZipResponse() != null && resultTransfer.getIdMsgResponse() != null){
			LogMT.logReceptionDebug("recieve: invocacion a saveSendInfo para respuesta: " + resultTransfer.getDocZipResponse().getName());
			MessageTransferController.saveSendInfo(conn, envId, resultTransfer.getIdMsgResponse(), resultTransfer.getIdNameRemoteApp(), -1, MTProperties.MT_CODE_SENDED_OK, MTProperties.MT_CODE_PROCESSED_UNKNOWN, MTProperties.MT_CODE_PROCESSED_UNKNOWN, resultTransfer.getDocZipResponse());
			LogMT.logReceptionDebug("recieve: invocacion a saveResponseRelation para relación: " + resultTransfer.getIdMsg()+ " " + resultTransfer.getIdMsgResponse());
			MessageTransferController.saveResponseRelation(conn, envId, resultTransfer.getIdMsg(), resultTransfer.getIdMsgResponse());
		}
		return resultTransfer;
	}

	/**
	 * Método privado utilizado desde método de recepción de paquetes
	 * 
	 * @param aac
	 * @param zipDocument
	 * @return información del procesamiento de recepción del paquete
	 * @throws TransferException
	 */
	private static ResultTransfer recieveDocument(ApiaAbstractClass aac, Document zipDocument) throws TransferException {

		LogMT.logReceptionDebug("recieve: Init recieveDocument aac,  zipDocument");
		
		LogMT.logReceptionDebug("recieve: zipDocument: " + zipDocument.getName());
		Connection conn = getApiaCurrentConnection(aac);
		Integer envId = getApiaCurrentEnvironmentId(aac);

		LogMT.logReceptionDebug("recieve: unzip de zipDocument " + zipDocument.getName());
		// The unzipped list contains the transfer XML together with the payload documents.
		ArrayList<Document> listDocs = MessageTransferController.unZipDocuments(zipDocument);
		LogMT.logReceptionDebug("recieve: fin unzip de zipDocument " + zipDocument.getName());

		LogMT.logReceptionDebug("recieve: obtener xmlInfo de zip " + zipDocument.getName());
		Document xmlInfo = MessageTransferController.getXMLTransferInfo(listDocs);

		// A zip without a transfer XML is rejected before any validation or processing.
		if (xmlInfo == null) {
			LogMT.logReceptionError("recieve: ERROR_GET_XML_INFO_NOT_FOUND " + zipDocument.getName(), null);
			throw new TransferException("ERROR_GET_XML_INFO_NOT_FOUND");
		}
		LogMT.logReceptionDebug("recieve: xmlInfo de zip " + zipDocument.getName() + " es: " + xmlInfo.getName());

		LogMT.logReceptionDebug("recieve: valido xmlInfo "+xmlInfo.getName());
		ResultTransfer resultTransfer = MessageTransferController.validateXMLMessageTransfer(conn, envId, xmlInfo);

		LogMT.logReceptionDebug("recieve: fin validación xmlInfo "+xmlInfo.getName());
		// When executeXMLMessageTransfer returns false, the package documents are not processed
		// and the status is set to "888" instead of "1".
		if (MessageTransferController.executeXMLMessageTransfer(conn, envId, resultTransfer.getMessageTransferRecievedInfo())) {
			LogMT.logReceptionDebug("recieve: ejecutar procesamiento de paquete "+xmlInfo.getName());
			// The transfer XML is removed so that only the payload documents reach
			// processDocuments and any response.
			listDocs.remove(xmlInfo);

			// The retry count is raised before processDocuments runs; a ProcessException leaves
			// status "-1", which is saved and later retried by MTRecieveDocuments.
			MessageTransferController.addRetryMessageTransfer(conn, envId, resultTransfer.getMessageTransferRecievedInfo());
			try {
				LogMT.logReceptionDebug("recieve: invoco procesamiento de paquete "+xmlInfo.getName());
				Message messageResult = ProcessAbstractClass.processDocuments(aac, listDocs);
				
				LogMT.logReceptionDebug("recieve: fin invocación procesamiento de paquete "+xmlInfo.getName());
				ArrayList<Document> listDocsResponse = new ArrayList<Document>();
				if (messageResult!=null) {
					LogMT.logReceptionDebug("recieve: agrego mensaje de respuesta a lista de docs respuesta");
					ApiaAction.addResultMessage(aac, messageResult, listDocsResponse);
				}
				
				// A response package is built only when processing returned a result message and
				// addResultMessage put at least one document in the list.
				if (listDocsResponse.size() > 0) {
					LogMT.logReceptionDebug("recieve: genero respuesta para adjuntarla al resultTransfer ");
					LocalInfo localInfo = LocalInfoController.getLocalInfo();
					
					String idMsgResponse = MessageTransferController.getNewMessageIdentifier(conn, localInfo.nameApia);
					LogMT.logReceptionDebug("recieve: idMsgGenerado para respuesta: " + idMsgResponse);
					
					Document docZipResponse = generateZip(conn, envId, idMsgResponse, resultTransfer.getIdNameRemoteApp(), listDocsResponse);
					
					resultTransfer.setDocZipResponse(docZipResponse);
					resultTransfer.setIdMsgResponse(idMsgResponse);
				}
				// Status "1" is set whether or not a response package was generated.
				resultTransfer.setStatusProcess(MTProperties.MT_CODE_PROCESSED_OK);
			} catch (ProcessException e) {
				LogMT.logReceptionError("recieve: error en invocación procesamiento de paquete "+xmlInfo.getName(), e);
				resultTransfer.setStatusProcess(MTProperties.MT_CODE_PROCESSED_ERROR);
				resultTransfer.setDescStatusProcess(e.getLocalizedMessage());
			}
			
		}else{
			LogMT.logReceptionDebug("recieve: no ejecutar procesamiento de paquete "+xmlInfo.getName()+". Ya fue ejecutado");
			resultTransfer.setStatusProcess(MTProperties.MT_CODE_PROCESSED_ALREADY_EXECUTED);
		}
		
		LogMT.logReceptionDebug("recieve: fin recieveDocument aac,  zipDocument; estado procesamiento: " + resultTransfer.getStatusProcess()+ " | descripcion estado: " + resultTransfer.getDescStatusProcess());
		return resultTransfer;
	}
	

	
	/**
	 * Reads a response zip returned by the remote side. It validates and records it with status
	 * "-2" and links it to the original message id, but never executes it. It returns only the
	 * payload documents.
	 */
	private static ArrayList<Document> recieveDocumentResponse(ApiaAbstractClass aac, String idMsgInit, Document zipDocumentResponse) throws TransferException {

		LogMT.logReceptionDebug("recieve: Init recieveDocumentResponse aac,  zipDocumentResponse");
		
		LogMT.logReceptionDebug("recieve: zipDocumentResponse: " + zipDocumentResponse.getName());
		Connection conn = getApiaCurrentConnection(aac);
		Integer envId = getApiaCurrentEnvironmentId(aac);

		LogMT.logReceptionDebug("recieve: unzip de zipDocumentResponse " + zipDocumentResponse.getName());
		ArrayList<Document> listDocs = MessageTransferController.unZipDocuments(zipDocumentResponse);
		LogMT.logReceptionDebug("recieve: fin unzip de zipDocumentResponse " + zipDocumentResponse.getName());

		LogMT.logReceptionDebug("recieve: obtener xmlInfo de zip " + zipDocumentResponse.getName());
		Document xmlInfo = MessageTransferController.getXMLTransferInfo(listDocs);

		if (xmlInfo == null) {
			LogMT.logReceptionError("recieve: ERROR_GET_XML_INFO_NOT_FOUND " + zipDocumentResponse.getName(), null);
			throw new TransferException("ERROR_GET_XML_INFO_NOT_FOUND");
		}
		LogMT.logReceptionDebug("recieve: xmlInfo de zip " + zipDocumentResponse.getName() + " es: " + xmlInfo.getName());

		LogMT.logReceptionDebug("recieve: valido xmlInfo "+xmlInfo.getName());
		ResultTransfer resultTransfer = MessageTransferController.validateXMLMessageTransfer(conn, envId, xmlInfo);

		LogMT.logReceptionDebug("recieve: fin validación xmlInfo "+xmlInfo.getName());

		// Removing the XML leaves only the payload documents in the returned list.
		listDocs.remove(xmlInfo);
		
		LogMT.logSendDebug("guardar información de procesamiento del zip respuesta (" + resultTransfer.getIdMsg() + " enviado).");
		MessageTransferController.saveReceptionInfo(conn, envId, resultTransfer.getIdMsg(), resultTransfer.getIdNameRemoteApp(), zipDocumentResponse, MTProperties.MT_CODE_PROCESSED_UNKNOWN);
		LogMT.logSendDebug("fin guardar información de procesamiento del zip respuesta (" + resultTransfer.getIdMsg() + " enviado).");
		
		MessageTransferController.saveResponseRelation(conn, envId, idMsgInit, resultTransfer.getIdMsg());
		
		LogMT.logReceptionDebug("recieve: fin recieveDocument aac,  zipDocument; estado procesamiento: " + resultTransfer.getStatusProcess()+ " | descripcion estado: " + resultTransfer.getDescStatusProcess());
		
		return listDocs;
	}	
	
	/**
	 * Packs response documents into a zip. listDocsResponse is modified, because the generated
	 * transfer XML is appended to it. The XML is generated with a null channel because a response
	 * has no RemoteChannel.
	 */
	private static Document generateZip(Connection conn, Integer envId, String idMsgResponse, String idRemoteApp, ArrayList<Document> listDocsResponse) throws TransferException{
		
		LocalInfo localInfo = LocalInfoController.getLocalInfo();
		RemoteApplication remoteApplication = TransferElementDao.getRemoteApplication(conn, envId, idRemoteApp);

		Document xmlTFDocument = MessageTransferController.generateXMLTransferFile(idMsgResponse, localInfo, remoteApplication, null);
		LogMT.logReceptionDebug("Recieve generateZip response XML/MT generado para " + idMsgResponse);
		listDocsResponse.add(xmlTFDocument);
		
		Document docZipResponse =  MessageTransferController.generateZipMsg(idMsgResponse, localInfo, listDocsResponse);
		LogMT.logReceptionDebug("Recieve generateZip response  Zip generado para " + idMsgResponse);
		
		return docZipResponse;
	}
	
}
