package uy.com.st.mtransfer.interfaz.proc.opciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.PossibleValue;

/**
 * Clase que implementa la funcionalidad para que al cargarse la primera pantatalla de las opciones
 * de configuracion se llenen los valores posibles
 */
public class MTOpcionesConfiguracionOnLoad extends ApiaAbstractClass 
{
   /* (non-Javadoc)
    * @see com.dogma.busClass.ApiaAbstractClass#executeClass()
    */
   protected void executeClass() throws BusClassException 
   {
	   // The values added below are the step numbers that MTOpcionesConfiguracionOnChange jumps
	   // to.
	   Attribute attOpcionConfiguracion = this.getCurrentEntity().getAttribute("MT_OPCION_CONFIGURACION_STR");
	   //solo se cargan los valores posibles si todavia no tiene ninguno
	   if (attOpcionConfiguracion.getPossibleValues()==null || attOpcionConfiguracion.getPossibleValues().isEmpty())
	   {
		   attOpcionConfiguracion.addPossibleValues(new PossibleValue("2","Aplicaciones remotas"));
		   attOpcionConfiguracion.addPossibleValues(new PossibleValue("5","Canales"));
		   attOpcionConfiguracion.addPossibleValues(new PossibleValue("7","Publicar Canales"));
	   }
   }
}
