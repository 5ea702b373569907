/*
 * Attribute-name constants that the business classes pass to getAttribute to reach form fields.
 * Each value equals its constant's name without the ATT_ prefix. Names with TMP hold the working
 * copy of a single record being edited, and the Helper init methods clear those. The others hold
 * saved data or grid columns. In the shown code, attributes ending in _NUM get Double values and
 * those ending in _STR get strings.
 */
package uy.com.st.mtransfer.interfaz.proc.constantes;

public class LabelsInterfazMT {
    
    public static final String ATT_MT_OPCION_CONFIGURACION_STR = "MT_OPCION_CONFIGURACION_STR";
    
    /**
     * Fields of a transfer channel record.
     */
    public static final String ATT_MT_ID_CANAL_TRANSFERENCIA_NUM = "MT_ID_CANAL_TRANSFERENCIA_NUM";
    public static final String ATT_MT_NOMBRE_CANAL_TRANSFERENCIA_STR = "MT_NOMBRE_CANAL_TRANSFERENCIA_STR";
    public static final String ATT_MT_IS_SINCR_CANAL_TRANSFERENCIA_STR = "MT_IS_SINCR_CANAL_TRANSFERENCIA_STR";
    public static final String ATT_MT_EJECUTABLE_CANAL_TRANSFERENCIA_STR = "MT_EJECUTABLE_CANAL_TRANSFERENCIA_STR";
    public static final String ATT_MT_SEL_CANAL_STR = "MT_SEL_CANAL_STR";

    /**
     * Working copies for channel editing; initStepChannelInfo clears all four.
     */
    public static final String ATT_MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR = "MT_TMP_NOMBRE_CANAL_TRANSFERENCIA_STR";
    public static final String ATT_MT_TMP_IS_SINCR_CANAL_TRANSFERENCIA_STR = "MT_TMP_IS_SINCR_CANAL_TRANSFERENCIA_STR";
    public static final String ATT_MT_TMP_ID_CANAL_TRANSFERENCIA_NUM = "MT_TMP_ID_CANAL_TRANSFERENCIA_NUM";
    public static final String ATT_MT_TMP_EJECUTABLE_CANAL_TRANSFERENCIA_STR = "MT_TMP_EJECUTABLE_CANAL_TRANSFERENCIA_STR";
    
    
    /**
     * Fields of a saved remote application.
     */
    public static final String ATT_MT_REMOTE_APP_IP_STR = "MT_REMOTE_APP_IP_STR";
    public static final String ATT_MT_REMOTE_APP_IS_APIA_STR = "MT_REMOTE_APP_IS_APIA_STR";
    public static final String ATT_MT_REMOTE_APP_NOMBRE_STR = "MT_REMOTE_APP_NOMBRE_STR";
    public static final String ATT_MT_REMOTE_APP_PORT_STR = "MT_REMOTE_APP_PORT_STR";
    public static final String ATT_MT_REMOTE_APP_SEL_STR = "MT_REMOTE_APP_SEL_STR";
    
    /**
     * Working copies for remote app editing. OnReload fills all four and Save reads all four, but
     * initStepRemoteAppInfo clears only nombre, ip and port.
     */
    public static final String ATT_MT_TMP_REMOTE_APP_IP_STR = "MT_TMP_REMOTE_APP_IP_STR";
    public static final String ATT_MT_TMP_REMOTE_APP_IS_APIA_STR = "MT_TMP_REMOTE_APP_IS_APIA_STR";
    public static final String ATT_MT_TMP_REMOTE_APP_NOMBRE_STR = "MT_TMP_REMOTE_APP_NOMBRE_STR";
    public static final String ATT_MT_TMP_REMOTE_APP_PORT_STR = "MT_TMP_REMOTE_APP_PORT_STR";
    
    /**
     * Columns of the remote channel grid. OnReload fills ID, CANAL and PORT row by row. CANAL also
     * gets the transfer channel combo values.
     */
    public static final String ATT_MT_REMOTE_CHANNEL_ID_NUM = "MT_REMOTE_CHANNEL_ID_NUM";
    public static final String ATT_MT_REMOTE_CHANNEL_PORT_STR = "MT_REMOTE_CHANNEL_PORT_STR";
    public static final String ATT_MT_REMOTE_CHANNEL_SEL_STR = "MT_REMOTE_CHANNEL_SEL_STR";
    public static final String ATT_MT_REMOTE_CHANNEL_CANAL_NUM = "MT_REMOTE_CHANNEL_CANAL_NUM";
    
    /**
     * Working copies for one remote channel. EditChannel copies TMP_ID from the selected grid row.
     */
    public static final String ATT_MT_REMOTE_CHANNEL_TMP_CANAL_NUM = "MT_REMOTE_CHANNEL_TMP_CANAL_NUM";
    public static final String ATT_MT_REMOTE_CHANNEL_TMP_ID_NUM = "MT_REMOTE_CHANNEL_TMP_ID_NUM";
    public static final String ATT_MT_REMOTE_CHANNEL_TMP_PORT_STR = "MT_REMOTE_CHANNEL_TMP_PORT_STR";
    public static final String ATT_MT_REMOTE_CHANNEL_TMP_PARAMETER_ID_STR = "MT_REMOTE_CHANNEL_TMP_PARAMETER_ID_STR";
    public static final String ATT_MT_REMOTE_CHANNEL_TMP_PARAMETER_VALUE_STR = "MT_REMOTE_CHANNEL_TMP_PARAMETER_VALUE_STR";
    
    /**
     * Attributes for publishing a channel.
     */
    public static final String ATT_MT_PUBLISH_CHANNEL_LST_CHANNEL_NUM = "MT_PUBLISH_CHANNEL_LST_CHANNEL_NUM";
    public static final String ATT_MT_PUBLISH_CHANNEL_STATUS_STR = "MT_PUBLISH_CHANNEL_STATUS_STR";
    public static final String ATT_MT_PUBLISH_CHANNEL_PORT_STR = "MT_PUBLISH_CHANNEL_PORT_STR";
    public static final String ATT_MT_PUBLISH_CHANNEL_ID_NUM = "MT_PUBLISH_CHANNEL_ID_NUM";
}
