package uy.com.st.mtransfer.interfaz.proc.opciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

/**
 * Clase que implementa la funcionalidad para que al cambiar el valor de la opcion de configuracion 
 * se realice el redirect
 */
public class MTOpcionesConfiguracionOnChange extends ApiaAbstractClass 
{
   /* (non-Javadoc)
    * @see com.dogma.busClass.ApiaAbstractClass#executeClass()
    */
   protected void executeClass() throws BusClassException 
   {
	   // The selected value is a step number, not a label.
	   Attribute attOpcionConfiguracion = this.getCurrentEntity().getAttribute("MT_OPCION_CONFIGURACION_STR");
	   // With no selection, the next step is left unchanged.
	   if (!attOpcionConfiguracion.getValueAsString().isEmpty())
	   {
		  // A non-numeric value would throw NumberFormatException.
		  this.setNextStep(Integer.valueOf(attOpcionConfiguracion.getValueAsString()));
	   }   
   }
}
