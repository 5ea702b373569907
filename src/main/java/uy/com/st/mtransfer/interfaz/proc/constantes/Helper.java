/*
 * Shared helpers for the business classes that prepare form steps. The init methods clear the
 * form's temporary and grid attributes, fill a channel combo from the system's transfer channels,
 * and then set the next step using MTRegesarStep numbers. The remote app and remote channel steps
 * run in the order clear, load combo, set step. initStepChannelInfo only clears and sets the step.
 * getIndiceGrilla gives the grid row of the field that fired the event, so callers can copy that
 * row's values into temporary attributes.
 */
package uy.com.st.mtransfer.interfaz.proc.constantes;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.mtransfer.channel.object.TransferChannel;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.persistance.TransferElementDao;

public class Helper {
    
    /**
     * Clears each attribute named in listAtts, in array order; an empty array does nothing.
     */
    public static void clearAtts(Entity entity, String[] listAtts) throws BusClassException {
        for (String att : listAtts) {
            entity.getAttribute(att).clear(Integer.MAX_VALUE);
        }
    }
    
	/**
	 * Returns the fire index of the event source when it is a Field. Any other source gives 0, so
	 * a call from a button outside a grid reads row 0.
	 */
	public static int getIndiceGrilla(ApiaAbstractClass aac) {
        int index = 0;
        if (aac.getEvtSource() instanceof Field) {
            Field gridColumn = (Field)aac.getEvtSource();
            index = gridColumn.getFireIndex();
        }
	    return index;
	}

	
	public static void initStepRemoteAppInfo(ApiaAbstractClass aac) throws BusClassException {
	    // 1. Limpiar atributos de datos de la lista de appremotas
	    // 2. Cargar el combo con los canales del sistema
	    // 3. Pasar de step
	    
	    // 1.
	    String[] listAtts = new String[] {
	            LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_NOMBRE_STR,
	            LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_IP_STR,
	            LabelsInterfazMT.ATT_MT_TMP_REMOTE_APP_PORT_STR
	    };
	    // Grid columns of the remote channel list; clearing them leaves the new remote app with no
	    // channel rows.
	    String[] listAttsListRemoteChannels = new String[] {
                LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_ID_NUM,
                LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_CANAL_NUM,
                LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_PORT_STR,
                LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_SEL_STR
	    };
	    // Clearing comes first so the combo load below writes into an already reset canal column.
	    Entity entity = aac.getCurrentEntity();
	    // The IS_APIA temporary attribute is not in this list, so its previous value is kept.
	    clearAtts(entity, listAtts);
	    // If the combo load throws, the exception leaves before setNextStep, so the step does not
	    // change.
	    clearAtts(entity, listAttsListRemoteChannels);
	    
	    // 2.
	    Helper.cargarComboWithTransferChannels(aac, entity.getAttribute(LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_CANAL_NUM));
	    
	    // 3.
	    aac.setNextStep(MTRegesarStep.STEP_EDITAR_APP_REMOTA);
	}
	
    public static void initStepRemoteChannelInfo(ApiaAbstractClass aac) throws BusClassException {
        // 1. Limpiar atributos temporales del canal remoto y de sus parametros
        // 2. Cargar el combo con los canales del sistema
        // 3. Pasar de step
        
        // 1.
        String[] listAttsRemoteChannel = new String[] {
                LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_TMP_ID_NUM,
                LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_TMP_CANAL_NUM,
                LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_TMP_PORT_STR
        };
        // Parameter id and value attributes are cleared along with the single-value channel
        // fields.
        String[] listAttsListParamsRemoteChannel = new String[] {
                LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_TMP_PARAMETER_VALUE_STR,
                LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_TMP_PARAMETER_ID_STR,
        };
        // The combo is filled on TMP_CANAL, the same attribute this method just cleared.
        Entity entity = aac.getCurrentEntity();
        clearAtts(entity, listAttsRemoteChannel);
        clearAtts(entity, listAttsListParamsRemoteChannel);
        
        // 2.
        Helper.cargarComboWithTransferChannels(aac, entity.getAttribute(LabelsInterfazMT.ATT_MT_REMOTE_CHANNEL_TMP_CANAL_NUM));
        
        // 3.
        aac.setNextStep(MTRegesarStep.STEP_EDITAR_CANAL_REMOTO);
    }
    
    /**
     * A null collection gives null rather than an empty list. Each element goes through
     * String.valueOf, so a null element becomes the text "null"; for example [5, null] gives ["5",
     * "null"].
     */
    public static ArrayList<String> getArrayListString(Collection<Object> col) {
        if (col == null) {
            return null;
        }
        // Presized to the collection's size because exactly one string is added per element.
        ArrayList<String>result = new ArrayList<String>(col.size());
        Iterator<Object> iter = col.iterator();
        while (iter.hasNext()) {
            String value = String.valueOf(iter.next());
            result.add(value);
        }
        return result;
    }
	
    /**
     * Unlike the remote steps, no combo is loaded here.
     */
    public static void initStepChannelInfo(ApiaAbstractClass aac) throws BusClassException {
        // 1. Limpiar atributos temporales del canal
        // 2. Pasar de step
        
        // 1.
        String[] listAtts = new String[] {
                LabelsInterfazMT.ATT_MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR,
                LabelsInterfazMT.ATT_MT_TMP_IS_SINCR_CANAL_TRANSFERENCIA_STR,
                LabelsInterfazMT.ATT_MT_TMP_EJECUTABLE_CANAL_TRANSFERENCIA_STR,
                LabelsInterfazMT.ATT_MT_TMP_ID_CANAL_TRANSFERENCIA_NUM
        };
        // No combo attribute is cleared here, which matches the absence of a combo load.
        Entity entity = aac.getCurrentEntity();
        clearAtts(entity, listAtts);
        
        // 2.
        aac.setNextStep(MTRegesarStep.STEP_EDITAR_CANAL);
    }
    
	/**
	 * Replaces the possible values of att with one entry per system transfer channel in the
	 * current environment.
	 */
	public static void cargarComboWithTransferChannels(ApiaAbstractClass aac, Attribute att) throws BusClassException {
	    // Cleared before the query, so repeated calls do not stack duplicate entries, and a failed
	    // query leaves the combo empty.
	    att.clearPossibleValues(Integer.MAX_VALUE);
		try {
			// A null list is skipped and leaves the combo empty.
			ArrayList<TransferChannel> list = TransferElementDao.getTransferChannelsSystem(aac.getCurrentConnection(), aac.getCurrentEnvironmentId());
			if (list != null) {
				for (TransferChannel transferChannel : list) {
					// The value is the channel id narrowed with intValue and stored as a Double,
					// for example 7 becomes 7.0. The channel name is the label.
					att.addPossibleValues(Integer.MAX_VALUE, new PossibleValue(Double.valueOf(transferChannel.getTransfer_channel_id_auto().intValue()), transferChannel.getTransfer_channel_name()));
				}
			}
		} catch (TransferException e) {
			// Logged here and rethrown wrapped, so the caller's step is not advanced.
			LogMT.logGeneralError("error en cargarComboWithTransferChannels", e);
			throw new BusClassException(e);
		}
	}
	
}
