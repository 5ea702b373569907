/*
 * Reads and writes transfer configuration and received-message records through
 * TransferElementRefDBDao, on a Connection the caller passes in. syncrElement maps an object to an
 * ElementTable, updates or inserts its row, then recurses into each related column, so children
 * are written after their parent. Most lookups build a filter map of column values plus env_id and
 * reg_status 0, fetch matching elements of a given class, and return the list or one element of
 * it.
 */
package uy.com.st.mtransfer.persistance;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import uy.com.st.mtransfer.channel.object.MessageTransferRecievedInfo;
import uy.com.st.mtransfer.channel.object.PublishedChannel;
import uy.com.st.mtransfer.channel.object.RemoteApplication;
import uy.com.st.mtransfer.channel.object.RemoteChannel;
import uy.com.st.mtransfer.channel.object.TransferChannel;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.persistance.ref.ElementColumnTable;
import uy.com.st.mtransfer.persistance.ref.ElementTable;
import uy.com.st.mtransfer.persistance.ref.TransferElementRefDBDao;

public class TransferElementDao {

    /**
     * existElement decides the write: an existing row is updated, otherwise a new one is inserted.
     * Related values in listRelTableColumns are then synced depth-first, in list order.
     */
    public static void syncrElement(Connection conn, Object element) throws TransferException {

        ElementTable elementTable = TransferElementRefDBDao.parseElementTable(element);

        if (TransferElementRefDBDao.existElement(conn, elementTable)) {
            TransferElementRefDBDao.updateElement(conn, elementTable);
        } else {
            TransferElementRefDBDao.insertElement(conn, elementTable);
        }

        for (ElementColumnTable columnRelTable : elementTable.listRelTableColumns) {

            // Only an ArrayList is unpacked item by item; any other value, including other
            // collection types, is passed whole as a single element.
            if (columnRelTable.value instanceof ArrayList) {

                ArrayList<Object> list = (ArrayList<Object>) columnRelTable.value;
                for (Object obj : list) {
                    syncrElement(conn, obj);
                }

            } else {
                syncrElement(conn, columnRelTable.value);
            }

        }

    }

    public static boolean existRemoteApplicationByIpPort(Connection conn, Integer envId, Integer host, Integer port) {
        return false;
    }

    public static boolean existRemoteApplicationByName(Connection conn, Integer envId, String namePort) {
        return false;
    }

    /**
     * True when a channel with that name and reg_status 0 exists in the environment; relies on the
     * name overload of getTransferChannel returning null when nothing matches.
     */
    public static boolean existChannelByName(Connection conn, Integer envId, String nameChannel) throws TransferException {
        return getTransferChannel(conn, envId, nameChannel) != null;
    }

    public static boolean existPublishChannelInPort(Connection conn, Integer envId, Integer port) {
        return false;
    }

    /**
     * The id comes entirely from TransferElementRefDBDao for the named element type.
     */
    public static Integer getNextIdTransferElement(Connection conn, String nameElement) throws TransferException {
        return TransferElementRefDBDao.getNextIdTransferElement(conn, nameElement);
    }

    /**
     * filters maps column names to required values. The element type T is not checked against
     * clase, so callers must assign the result to a list of the class they pass.
     */
    public static <T> ArrayList<T> getElements(Connection conn, Integer envId, Class clase, HashMap<String, Object> filters) throws TransferException {
        return TransferElementRefDBDao.getElements(conn, envId, clase, filters);
    }

    /**
     * Returns every channel of the environment that passes reg_status 0, the same filter each
     * lookup built in this class adds.
     */
    public static ArrayList<TransferChannel> getTransferChannelsSystem(Connection conn, Integer envId) throws TransferException {

        HashMap<String, Object> filters = new HashMap<String, Object>();
        filters.put("env_id", envId);
        filters.put("reg_status", 0);

        return TransferElementRefDBDao.getElements(conn, envId, TransferChannel.class, filters);

    }

    /**
     * Filters on the auto id column. When several rows match, the first in list order wins; when
     * none match, the result is null.
     */
    public static TransferChannel getTransferChannel(Connection conn, Integer envId, Integer transfer_id) throws TransferException {

        HashMap<String, Object> filters = new HashMap<String, Object>();
        filters.put("transfer_channel_id_auto", transfer_id);
        filters.put("env_id", envId);
        filters.put("reg_status", 0);

        ArrayList<TransferChannel> listTransferChannels = TransferElementDao.getElements(conn, envId, TransferChannel.class, filters);
        TransferChannel transferChannel = null;

        if (listTransferChannels.size() > 0) {
            transferChannel = listTransferChannels.get(0);
        }

        return transferChannel;

    }

    /**
     * Same as the id overload but filtered on transfer_channel_name.
     */
    public static TransferChannel getTransferChannel(Connection conn, Integer envId, String transferName) throws TransferException {

        HashMap<String, Object> filters = new HashMap<String, Object>();
        filters.put("transfer_channel_name", transferName);
        filters.put("env_id", envId);
        filters.put("reg_status", 0);

        ArrayList<TransferChannel> listTransferChannels = TransferElementDao.getElements(conn, envId, TransferChannel.class, filters);
        TransferChannel transferChannel = null;

        if (listTransferChannels.size() > 0) {
            transferChannel = listTransferChannels.get(0);
        }

        return transferChannel;

    }

    /**
     * Filters on name_code and returns the first match, or null when the list is empty.
     */
    public static RemoteApplication getRemoteApplication(Connection conn, Integer envId, String nameRemoteApplication) throws TransferException {

        HashMap<String, Object> filters = new HashMap<String, Object>();
        filters.put("name_code", nameRemoteApplication);
        filters.put("env_id", envId);
        filters.put("reg_status", 0);

        ArrayList<RemoteApplication> listRemotesApps = TransferElementDao.getElements(conn, envId, RemoteApplication.class, filters);

        RemoteApplication remoteApp = null;

        if (listRemotesApps.size() > 0) {
            remoteApp = listRemotesApps.get(0);
        }

        return remoteApp;

    }

    /**
     * Only env_id and reg_status filter here, so every remote application of the environment is
     * returned.
     */
    public static ArrayList<RemoteApplication> getRemoteApplications(Connection conn, Integer envId) throws TransferException {

        HashMap<String, Object> filters = new HashMap<String, Object>();

        filters.put("env_id", envId);
        filters.put("reg_status", 0);

        return TransferElementDao.getElements(conn, envId, RemoteApplication.class, filters);

    }

    /**
     * Filters remote channels on remote_app_name_code, using the name passed in as nameRemoteApp.
     */
    public static ArrayList<RemoteChannel> getRemoteChannelsOfApplication(Connection conn, Integer envId, String nameRemoteApp) throws TransferException {

        HashMap<String, Object> filters = new HashMap<String, Object>();
        filters.put("remote_app_name_code", nameRemoteApp);
        filters.put("env_id", envId);
        filters.put("reg_status", 0);

        return TransferElementDao.getElements(conn, envId, RemoteChannel.class, filters);

    }

    /**
     * Unlike the other single lookups, returns a record only when exactly one row matches. Zero
     * matches, two matches for one id, or a null list all give null.
     */
    public static MessageTransferRecievedInfo getRecievedMessage(Connection conn, Integer envId, String idMsg) throws TransferException {
        HashMap<String, Object> filters = new HashMap<String, Object>();
        filters.put("recieved_info_id_message", idMsg);
        filters.put("env_id", envId);
        filters.put("reg_status", 0);

        ArrayList<MessageTransferRecievedInfo> listRecievedInfo = TransferElementDao.getElements(conn, envId, MessageTransferRecievedInfo.class, filters);
        if (listRecievedInfo != null && listRecievedInfo.size() == 1) {
            return listRecievedInfo.get(0);
        } else {
            return null;
        }

    }

    /**
     * count is passed straight through; TransferElementRefDBDao chooses which messages qualify for
     * retry.
     */
    public static ArrayList<MessageTransferRecievedInfo> getRecievedMessageForRetry(Connection conn, Integer envId, Integer count) throws TransferException {
        return TransferElementRefDBDao.getRecievedMessageForRetry(conn, envId, count);

    }

    /**
     * Filters on published_channel_id_auto and returns the first match. A null or empty list gives
     * null.
     */
    public static PublishedChannel getPublishedChannel(Connection conn , Integer envId , Integer idPublishedChannel) throws TransferException {
        HashMap<String, Object> filters = new HashMap<String, Object>();
        filters.put("published_channel_id_auto", idPublishedChannel);
        filters.put("env_id", envId);
        filters.put("reg_status", 0);

        ArrayList<PublishedChannel> listPublished = TransferElementDao.getElements(conn, envId, PublishedChannel.class, filters);
        
        if( listPublished != null && listPublished.size()> 0){
            return listPublished.get(0);
        }else{
            return null;
        }
    }

}
