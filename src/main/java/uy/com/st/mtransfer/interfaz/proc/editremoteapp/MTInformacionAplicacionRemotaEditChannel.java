/*
 * Opens the remote channel edit step with the ID of the clicked grid row copied into the temporary
 * ID attribute.
 */
package uy.com.st.mtransfer.interfaz.proc.editremoteapp;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.mtransfer.interfaz.proc.constantes.Helper;
import uy.com.st.mtransfer.interfaz.proc.constantes.LabelsInterfazMT;

public class MTInformacionAplicacionRemotaEditChannel extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
        
        // Must run before the copy below, because it clears TMP_ID and would erase the copied
        // value.
        Helper.initStepRemoteChannelInfo(this);

        // copiar los datos de la grilla a los atributos temporales
        int indexGrid = Helper.getIndiceGrilla(this);
        // Reads the grid ID at the fired row, or at row 0 when the event is not from a grid field.
        this.getCurrentEntity().getAttribute(LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_TMP_ID_NUM).setValue(this.getCurrentEntity().getAttribute(LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_ID_NUM).getValue(indexGrid));
    }
    

}
