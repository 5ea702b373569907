/*
 * Creates a remote application from the temporary attributes of the edit form through
 * TransferElementController.createRemoteApp. It passes the name, IP, port, whether the app is
 * Apia, and null as the last argument.
 */
package uy.com.st.mtransfer.interfaz.proc.editremoteapp;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.mtransfer.channel.TransferElementController;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.interfaz.proc.constantes.LabelsInterfazMT;
import uy.com.st.mtransfer.interfaz.proc.constantes.MTRegesarStep;
import uy.com.st.mtransfer.log.LogMT;

public class MTInformacionAplicacionRemotaSave extends ApiaAbstractClass {

    /**
     * The step moves to the app list only after a successful create; any failure is rethrown
     * first.
     */
    protected void executeClass() throws BusClassException {
        Entity entity = this.getCurrentEntity();
        try {
            // Port text that is empty or not numeric makes Integer.valueOf throw
            // NumberFormatException, which the catch handles.
            TransferElementController.createRemoteApp(this.getCurrentConnection(), 
                  this.getCurrentEnvironmentId(), 
                  entity.getAttribute(LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_NOMBRE_STR).getValueAsString(), 
                  entity.getAttribute(LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_IP_STR).getValueAsString(), 
                  Integer.valueOf(entity.getAttribute(LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_PORT_STR).getValueAsString()),
                  entity.getAttribute(LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_IS_APIA_STR).getValueAsString().equalsIgnoreCase("true"),
                  null);
        } catch (NumberFormatException | TransferException e) {
            // The parse error and the create error share one log-and-wrap path, and the step does
            // not change.
            LogMT.logGeneralError("error en MTInformacionAplicacionRemotaSave", e);
            throw new BusClassException(e);
        }
        this.setNextStep(MTRegesarStep.STEP_LISTA_APP_REMOTAS);
    }
}
