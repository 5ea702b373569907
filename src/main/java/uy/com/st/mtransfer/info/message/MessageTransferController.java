package uy.com.st.mtransfer.info.message;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.mtransfer.channel.object.MessageResponseRelation;
import uy.com.st.mtransfer.channel.object.MessageTransferRecievedInfo;
import uy.com.st.mtransfer.channel.object.MessageTransferSendInfo;
import uy.com.st.mtransfer.channel.object.RemoteApplication;
import uy.com.st.mtransfer.channel.object.RemoteChannel;
import uy.com.st.mtransfer.constants.MTProperties;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.info.LocalInfo;
import uy.com.st.mtransfer.info.message.xml.HelperXML;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.object.Document;
import uy.com.st.mtransfer.object.ResultTransfer;
import uy.com.st.mtransfer.object.px.MT;
import uy.com.st.mtransfer.persistance.TransferElementDao;
import uy.com.st.mtransfer.persistance.fs.MessageTransferStorage;

/**
 * Controlador general
 * 
 *
 */
public class MessageTransferController {

    /**
     * Directorio temporal de procesamiento de documentos
     * 
     * @return
     */
    private static String getTMPDirectory() {
        // The trailing slash lets callers append a bare file name. Generated XML, zips and
        // unzipped documents all land in this one directory.
        return MTProperties.TMP_DIR_PATH + "/";
    }

    /**
     * Generación de identificador para un mensaje De transferencia
     * 
     * @param conn
     * @param idNameApia
     *            : nombre de la aplicación que originó el envio
     * @return
     * @throws TransferException
     */
    public static String getNewMessageIdentifier(Connection conn, String idNameApia) throws TransferException {
        // Sequence value, underscore, then the sender app name. Value 42 with app "appA" gives
        // "42_appA".
        return TransferElementDao.getNextIdTransferElement(conn, "seq_id_mt_message_id") + "_" + idNameApia;
    }

    /**
     * Generación del nombre (del archivo xml) para un mensaje
     * 
     * @param idMsg
     * @param nameApia
     * @return
     */
    public static String getNameXMLForMsg(String idMsg, String nameApia) {
        // getXMLTransferInfo searches for the "mt_idMsg_" prefix and the ".xml" suffix after
        // unzipping, so keep them in step with it.
        return "mt_idMsg_" + idMsg + "_" + nameApia + ".xml";
    }

    /**
     * Generación nombre del (archivo) zip para un mensaje
     * 
     * @param idMsg
     * @param nameApia
     * @return
     */
    public static String getNameZipForMsg(String idMsg, String nameApia) {
        // Zip names start with "mt_" and end in ".zip", so getXMLTransferInfo never mistakes a zip
        // for the transfer XML.
        return "mt_" + idMsg + "_" + nameApia + ".zip";
    }

    /**
     * Generacion de xml de transferencia
     * 
     * @param idMsg
     * @param localInfo
     * @param remoteApplication
     * @param channelDest
     * @return
     * @throws TransferException
     */
    public static Document generateXMLTransferFile(String idMsg, LocalInfo localInfo, RemoteApplication remoteApplication, RemoteChannel channelDest) throws TransferException {
        // GENERO XML
        String name = getNameXMLForMsg(idMsg, localInfo.nameApia);
        // For id "42_appA" and app "appA" the file is TMP_DIR_PATH/mt_idMsg_42_appA_appA.xml, so
        // the app name appears twice.
        String path = getTMPDirectory() + name;
        HelperXML.generateTransferXML(path, idMsg, localInfo, remoteApplication, channelDest);
        // GENERO DOCUMENTO A PARTIR DEL XML GENERADO
        return new Document(name, path);
    }

    /**
     * Genera un ZIP con los elementos suministrados por parametro
     * 
     * @param idMsg
     * @param localInfo
     * @param docs
     * @return
     * @throws TransferException
     */
    public static Document generateZipMsg(String idMsg, LocalInfo localInfo, ArrayList<Document> docs) throws TransferException {
        // GENERO NOMBRE ZIP
        String nameZip = getNameZipForMsg(idMsg, localInfo.nameApia);
        // An existing file with the same name in the temporary directory is the target of this
        // zip.
        String pathZipFile = getTMPDirectory() + nameZip;
        // ZIPeo
        return ZipController.generateZip(pathZipFile, nameZip, docs);
    }

    /**
     * Descomprimir documentos
     * 
     * @param zip
     * @return
     * @throws TransferException
     */
    public static ArrayList<Document> unZipDocuments(Document zip) throws TransferException {
        return ZipController.unzipDocuments(zip.getPath(), getTMPDirectory());
    }

    /**
     * Módulo de registro de la información referente al envio
     * 
     * @param conn
     * @param envId
     * @param idMsg
     * @param idNameRemoteApp
     * @param idRemoteChannel
     * @param statusTransfer
     * @param statusProcess
     * @param descStatusProcess
     * @param zip
     * @throws TransferException
     */
    public static void saveSendInfo(Connection conn, Integer envId, String idMsg, String idNameRemoteApp, Integer idRemoteChannel, String statusTransfer, String statusProcess, String descStatusProcess, Document zip)
            throws TransferException {
        LogMT.logSendDebug("Creacion objeto MessageTransferSendInfo con información del envío de " + idMsg);
        // The retry count starts at 0 and the timestamp is the current time.
        MessageTransferSendInfo messageTransferInfo = new MessageTransferSendInfo(envId, idNameRemoteApp, idRemoteChannel, idMsg, statusTransfer, statusProcess, descStatusProcess, 0, new Timestamp(new Date().getTime()));
        LogMT.logSendDebug("Se invoca syncr de MessageTransferSendInfo del envío de " + idMsg);
        // GENERO REGISTRO
        TransferElementDao.syncrElement(conn, messageTransferInfo);
        LogMT.logSendDebug("Se invoca backup zip del envío de " + idMsg);
        // ALMACENO ZIP DEL ENVIO
        new MessageTransferStorage().backupZipSendMessage(envId, idMsg, idNameRemoteApp, zip);
    }

    /**
     * Almacenar (registrar) la relación entre mensajes: relación respuesta
     * 
     * @param conn
     * @param envId
     * @param idMsgInit
     * @param idMsgResponse
     * @throws TransferException
     */
    public static void saveResponseRelation(Connection conn, Integer envId, String idMsgInit, String idMsgResponse) throws TransferException {
        LogMT.logSendDebug("Creacion objeto MessageResponseRelation con información de relacion de respuesta entre " + idMsgInit + " " + idMsgResponse);
        MessageResponseRelation messageResponseRelation = new MessageResponseRelation(envId, idMsgInit, idMsgResponse);
        LogMT.logSendDebug("Se invoca syncr de MessageResponseRelation de relacion de respuesta entre " + idMsgInit + " " + idMsgResponse);
        // GENERO REGISTRO
        TransferElementDao.syncrElement(conn, messageResponseRelation);
    }

    /**
     * Recuperación del xml de transferencia
     * 
     * @param listDocs
     * @return
     * @throws TransferException
     */
    public static Document getXMLTransferInfo(ArrayList<Document> listDocs) throws TransferException {
        boolean encontro = false;
        Document docResult = null;
        // The loop stops at the first matching name, so with several candidates the earliest in
        // the list wins. It returns null for an empty list, a list of unnamed documents, or no
        // match.
        for (int i = 0; (!encontro) && (i < listDocs.size()); i++) {
            Document docIter = listDocs.get(i);
            String nameDoc = docIter.getName();
            encontro = ((nameDoc != null) && (nameDoc.startsWith("mt_idMsg_")) && (nameDoc.endsWith(".xml")));
            if (encontro) docResult = docIter;
        }
        return docResult;
    }

    /**
     * Obtengo información del MT falta ver si el app que lo recibe es el
     * correcto??
     * 
     * @param conn
     * @param envId
     * @param xmlInfo
     * @return
     * @throws TransferException
     */
    public static ResultTransfer validateXMLMessageTransfer(Connection conn, Integer envId, Document xmlInfo) throws TransferException {
        // The lookup below is keyed by the idMsg read from inside the XML, not by any file name.
        MT messageTransferInfo = (MT) HelperXML.parserXML(xmlInfo.getPath(), MT.class);

        MessageTransferRecievedInfo messageTransferRecievedInfo = TransferElementDao.getRecievedMessage(conn, envId, messageTransferInfo.idMsg);

        ResultTransfer resultTransfer = new ResultTransfer();
        // A null lookup result is stored as it is. executeXMLMessageTransfer and saveReceptionInfo
        // read null as not yet received.
        resultTransfer.setMessageTransferRecievedInfo(messageTransferRecievedInfo);
        resultTransfer.setmTransferInfoInReception(messageTransferInfo);

        return resultTransfer;
    }

    /**
     * Validacio de envio (true: se puede procesar, false: no se puede procesar)
     * 
     * 
     * @param conn
     * @param envId
     * @param messageTransferRecievedInfo
     * @return
     * @throws TransferException
     */
    public static boolean executeXMLMessageTransfer(Connection conn, Integer envId, MessageTransferRecievedInfo messageTransferRecievedInfo) throws TransferException {
        if (messageTransferRecievedInfo == null) {
            // DEVUELVO VERDADERO: NO FUE RECIBIDO EL MENSAJE, ENTONCES PUEDO
            // PROCESARLO
            return true;
        } else {
            // PROCESO EL MENSAJE SEGÚN EL ESTADO
            if ((messageTransferRecievedInfo.getStatusRecieve() != null) && (messageTransferRecievedInfo.getStatusRecieve().equalsIgnoreCase(MTProperties.MT_CODE_PROCESSED_OK)))
                return false;
            else return true;
        }
    }

    /**
     * Agregar un reintento al MT recibido
     * 
     * @param conn
     * @param envId
     * @param messageTransferRecievedInfo
     * @throws TransferException
     */
    public static void addRetryMessageTransfer(Connection conn, Integer envId, MessageTransferRecievedInfo messageTransferRecievedInfo) throws TransferException {
        // Null input does nothing. Otherwise only the counter on the passed object is raised by
        // one.
        if (messageTransferRecievedInfo != null) {
            messageTransferRecievedInfo.setRetryRecieve(messageTransferRecievedInfo.getRetryRecieve() + 1);
        }
    }

    /**
     * Registro de información de recepción (Registro de documentos, registros
     * parser objeto).
     * 
     * @param conn
     * @param envId
     * @param resultTransfer
     * @param zipDocument
     * @throws TransferException
     */

    public static void saveReceptionInfo(Connection conn, Integer envId, ResultTransfer resultTransfer, Document zipDocument) throws TransferException {
        // Status "888" skips everything here: no record is synced and no zip is backed up.
        if (!MTProperties.MT_CODE_PROCESSED_ALREADY_EXECUTED.equalsIgnoreCase(resultTransfer.getStatusProcess())) {
            MessageTransferRecievedInfo messageTransferRecievedInfo = resultTransfer.getMessageTransferRecievedInfo();
            // HAY QUE CREAR EL RECIEVED (PORQUE NO SE RECIBIO)
            if (messageTransferRecievedInfo == null) {
                // A new record starts with 0 retries. An existing record keeps its retry count and
                // gets the new status and the current time.
                messageTransferRecievedInfo = new MessageTransferRecievedInfo(envId, resultTransfer.getIdNameRemoteApp(),
                        resultTransfer.getIdPublishedChannel(), resultTransfer.getIdMsg(),
                        resultTransfer.getStatusProcess(), 0, new Timestamp(new Date().getTime()));
            } else {
                messageTransferRecievedInfo.setStatusRecieve(resultTransfer.getStatusProcess());
                messageTransferRecievedInfo.setDateRecieve(new Timestamp(new Date().getTime()));
            }
            TransferElementDao.syncrElement(conn, messageTransferRecievedInfo);
            // The backup is keyed by the sender name parsed from the XML, not by
            // getIdNameRemoteApp.
            new MessageTransferStorage().backupZipRecievedMessage(envId, resultTransfer.getIdMsg(), resultTransfer.getmTransferInfo().sender.nameApp, zipDocument);
        }
    }

    /**
     * Registro de información de recepción sin canal asociado
     * 
     * @param conn
     * @param envId
     * @param idMsg
     * @param idNameRemoteApp
     * @param zipDocument
     * @param statusProcess
     * @throws TransferException
     */
    public static void saveReceptionInfo(Connection conn, Integer envId, String idMsg, String idNameRemoteApp, Document zipDocument, String statusProcess) throws TransferException {
        // As in the other overload, status "888" skips both the record and the backup.
        if (!MTProperties.MT_CODE_PROCESSED_ALREADY_EXECUTED.equalsIgnoreCase(statusProcess)) {
            // Always written with channel -2 and status "1", the status executeXMLMessageTransfer
            // refuses to process.
            MessageTransferRecievedInfo messageTransferRecievedInfo = new MessageTransferRecievedInfo(envId, idNameRemoteApp,
                    -2, idMsg,
                    MTProperties.MT_CODE_PROCESSED_OK, 0, new Timestamp(new Date().getTime()));

            // The record is synced before the backup, so a backup failure throws after
            // syncrElement has run.
            TransferElementDao.syncrElement(conn, messageTransferRecievedInfo);
            new MessageTransferStorage().backupZipRecievedMessage(envId, idMsg, idNameRemoteApp, zipDocument);
        }
    }

    /**
     * Recuperar un mensaje (zip) recibido
     * 
     * @param envId
     * @param appSender
     * @param idMsg
     * @return
     * @throws TransferException
     */
    public static Document getRecievedMessage(Integer envId, String appSender, String idMsg) throws TransferException {
        return new MessageTransferStorage().getRecievedMessage(envId, appSender, idMsg);
    }

}
