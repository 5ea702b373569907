package uy.com.st.mtransfer.interfaz.proc.constantes;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class MTRegesarStep extends ApiaAbstractClass {
    
    public static Integer STEP_ELEGIR_OPCION = 1;
    public static Integer STEP_LISTA_APP_REMOTAS = 2;
    public static Integer STEP_EDITAR_APP_REMOTA = 3;
    public static Integer STEP_EDITAR_CANAL_REMOTO = 4;
    public static Integer STEP_LISTA_CANALES = 5;
    public static Integer STEP_EDITAR_CANAL = 6;
    public static Integer STEP_PUBLICAR_CANAL = 7;

    /**
     * Este proceso sirve para regresar segun el step actual.
     * 
     * Desde las listas y desde la publicacion se vuelve a STEP_ELEGIR_OPCION;
     * desde los steps de edicion se vuelve al step anterior.
     */
    @Override
    protected void executeClass() throws BusClassException {
        
        if (STEP_LISTA_APP_REMOTAS.equals(this.getCurrentStep())
            || STEP_LISTA_CANALES.equals(this.getCurrentStep())
            || STEP_PUBLICAR_CANAL.equals(this.getCurrentStep())) {
            // se vuelve al step donde se elige la opcion
            this.setNextStep(STEP_ELEGIR_OPCION);
        }
        else if (STEP_EDITAR_APP_REMOTA.equals(this.getCurrentStep())
            || STEP_EDITAR_CANAL_REMOTO.equals(this.getCurrentStep()) 
            || STEP_EDITAR_CANAL.equals(this.getCurrentStep()) ) {
            // se regresa al step anterior
            this.setNextStep(this.getCurrentStep()-1);
        }
    }

}
