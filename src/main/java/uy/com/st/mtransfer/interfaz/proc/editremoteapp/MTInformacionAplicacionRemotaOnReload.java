/*
 * Loads the remote app being edited into the form. It reads the name in the temporary name
 * attribute and looks up active records (reg_status 0) in the current environment with that
 * name_code. It copies the app's fields into the temporary attributes, then fills the channel grid
 * with that app's remote channels. A missing app or a DAO failure is logged and rethrown as
 * BusClassException.
 */
package uy.com.st.mtransfer.interfaz.proc.editremoteapp;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.HashMap;

import uy.com.st.mtransfer.channel.object.RemoteApplication;
import uy.com.st.mtransfer.channel.object.RemoteChannel;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.interfaz.proc.constantes.LabelsInterfazMT;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.persistance.TransferElementDao;

public class MTInformacionAplicacionRemotaOnReload extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {

        Entity entity = this.getCurrentEntity();

        // Consultar el nombre de aplicacion de la App Remota
        String idEditRemotApp = entity.getAttribute(LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_NOMBRE_STR).getValueAsString();

        // Consultar la aplicacion remota por su nombre
        if (idEditRemotApp == null || idEditRemotApp.trim().isEmpty()) {
            // A blank or whitespace-only name loads nothing and raises no error, so the form stays
            // empty.
            return;
        }
        try {
            // The filter keys are column names given to the DAO together with the environment id.
            HashMap<String, Object> filters = new HashMap<String, Object>();
            filters.put("name_code", idEditRemotApp);
            filters.put("env_id", this.getCurrentEnvironmentId());
            filters.put("reg_status", 0);
            ArrayList<RemoteApplication> listRemoteApps = TransferElementDao
                    .getElements(this.getCurrentConnection(),
                            this.getCurrentEnvironmentId(),
                            RemoteApplication.class, filters);

            // Precargar los datos de la APP REMOTA en los atributos temporales del EDIT
            int index = 0;
            // When several apps match, each one overwrites the same attributes, so the last wins.
            // The index only counts matches.
            for (RemoteApplication remoteApp : listRemoteApps) {
                entity.getAttribute(LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_NOMBRE_STR).setValue(remoteApp.getNameRemoteApp());
                entity.getAttribute(LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_IP_STR).setValue(remoteApp.getIp());
                // The port is stored as text, for example 8080 becomes "8080".
                entity.getAttribute(LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_PORT_STR).setValue(String.valueOf(remoteApp.getPort()));
                entity.getAttribute(LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_IS_APIA_STR).setValue(String.valueOf(remoteApp.getIsApia()));
                index ++;
            }
            // With zero matches, the channel query never runs, and the catch below logs and wraps
            // the error code.
            if (index==0) {
                throw new TransferException("ERROR_NOT_FOUND_APP_REMOTE_TO_EDIT");
            }
            
            // Precargar las grillas con los datos de los canales remotos
            filters = new HashMap<String, Object>();
            // Channels are tied to the app by its name_code, the same name used in the first
            // query.
            filters.put("remote_app_name_code", idEditRemotApp);
            filters.put("env_id", this.getCurrentEnvironmentId());
            filters.put("reg_status", 0);
            ArrayList<RemoteChannel> listRemoteChannels = TransferElementDao.getElements(this.getCurrentConnection(), this.getCurrentEnvironmentId(), RemoteChannel.class, filters);
            
            // The index is reused as the grid row, so the i-th channel goes into row i starting at
            // 0. Rows at or beyond the list size are not written here, and the SEL column is not
            // touched.
            index = 0;
            for (RemoteChannel remoteChannel : listRemoteChannels) {
                // Both ids are narrowed with intValue and stored as Double, for example 12 becomes
                // 12.0.
                entity.getAttribute(LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_ID_NUM).setValue(Double.valueOf(remoteChannel.getIdRemoteChannelAuto().intValue()), index);
                entity.getAttribute(LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_CANAL_NUM).setValue(Double.valueOf(remoteChannel.getIdTrasnferChannel().intValue()), index);
                entity.getAttribute(LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_PORT_STR).setValue(String.valueOf(remoteChannel.getPort()), index);
                index ++;
            }
            
        } catch (TransferException e) {
            // Covers both the not-found case and DAO failures.
            LogMT.logGeneralError("Error en MTInformacionAplicacionRemotaOnReload", e);
            throw new BusClassException(e);
        }
    }
}
