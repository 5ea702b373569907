/*
 * Collects the outcome of one message transfer: the received and response zip documents, transfer
 * and process status with a description, the response message id, the published channel id and the
 * parsed mt header. setmTransferInfoInReception fills the message id and remote application name
 * from that header, so those two fields have getters but no setters of their own. Callers set
 * every other field one at a time.
 */
package uy.com.st.mtransfer.object;

import uy.com.st.mtransfer.channel.object.MessageTransferRecievedInfo;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.object.px.MT;

public class ResultTransfer {

    private String idMsg = null;
    /**
     * Starts as an empty string, unlike the other fields, so getStatusTransfer returns "" rather
     * than null until it is set.
     */
    private String statusTransfer = "";

    private Document docZipRecieve = null;
    private Document docZipResponse = null;

    private String idMsgResponse = null;
    private String idNameRemoteApp = null;
    /**
     * Set only through setIdPublishedChannel, never from the mt header.
     */
    private Integer idPublishedChannel = null;

    private String statusProcess = null;
    private String descStatusProcess = null;

    private MT mTransferInfo = null;
    private MessageTransferRecievedInfo messageTransferRecievedInfo = null;

    public MessageTransferRecievedInfo getMessageTransferRecievedInfo() {
        return this.messageTransferRecievedInfo;
    }

    public void setMessageTransferRecievedInfo(MessageTransferRecievedInfo messageTransferRecievedInfo) {
        this.messageTransferRecievedInfo = messageTransferRecievedInfo;
    }
    public String getDescStatusProcess() {
        return this.descStatusProcess;
    }

    public void setDescStatusProcess(String descStatusProcess) {
        this.descStatusProcess = descStatusProcess;
    }

    public String getStatusProcess() {
        return this.statusProcess;
    }

    public void setStatusProcess(String statusProcess) {
        this.statusProcess = statusProcess;
    }

    public void setStatusTransfer(String statusTransfer) {
        this.statusTransfer = statusTransfer;
    }

    public void setDocZipRecieve(Document docZipRecieve) {
        this.docZipRecieve = docZipRecieve;
    }

    public void setDocZipResponse(Document docZipResponse) {
        this.docZipResponse = docZipResponse;
    }

    public String getStatusTransfer() {
        return this.statusTransfer;
    }

    public Document getDocZipRecieve() {
        return this.docZipRecieve;
    }

    public String getIdMsg() {
        return this.idMsg;
    }

    public String getIdNameRemoteApp() {
        return idNameRemoteApp;
    }

    public Integer getIdPublishedChannel() {
        return idPublishedChannel;
    }

    public Document getDocZipResponse() {
        return this.docZipResponse;
    }

    public MT getmTransferInfo() {
        return this.mTransferInfo;
    }

    /**
     * Needs a header with a non-null sender, because idMsg and idNameRemoteApp are read from it
     * directly. A null header or sender throws NullPointerException, not the declared
     * TransferException.
     */
    public void setmTransferInfoInReception(MT mTransferInfo) throws TransferException {
        this.mTransferInfo = mTransferInfo;
        this.idMsg = mTransferInfo.idMsg;
        this.idNameRemoteApp = mTransferInfo.sender.nameApp;

    }
    public void setIdPublishedChannel(Integer idPublishedChannel){
        this.idPublishedChannel=idPublishedChannel;
    }

    public String getIdMsgResponse() {
        return this.idMsgResponse;
    }

    public void setIdMsgResponse(String idMsgResponse) {
        this.idMsgResponse = idMsgResponse;
    }

}
