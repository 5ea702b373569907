package uy.com.st.mtransfer.interfaz.proc.editremoteapp;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.mtransfer.interfaz.proc.constantes.Helper;

public class MTInformacionAplicacionRemotaAddChannel extends ApiaAbstractClass {

    /**
     * Clears the temporary channel fields, reloads the channel combo and moves to the remote
     * channel step.
     */
    protected void executeClass() throws BusClassException {
        // Preparar el step de edicion con un canal remoto vacio
        Helper.initStepRemoteChannelInfo(this);
        
    }
}
