/*
 * Publishes the current environment's published channels with reg_status 0 when the business class
 * runs. executeClass reads the host IP once, loads the channels through getListPublishedChannels,
 * and passes each one to the controller with that IP, the current connection and the environment
 * id. The query helper is public and static, so the receiving scheduler reuses the same filter.
 */
package uy.com.st.mtransfer.sch;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.util.ArrayList;
import java.util.HashMap;

import uy.com.st.mtransfer.channel.TransferElementController;
import uy.com.st.mtransfer.channel.object.PublishedChannel;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.info.LocalInfoController;
import uy.com.st.mtransfer.persistance.TransferElementDao;

public class MTInitEnvironment extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException 
	{
		try
		{
			// Obtener la ip del host		
			String ip = LocalInfoController.getLocalInfo().ipHost;
			
			// Realizo el publish de cada canal publicado
			ArrayList<PublishedChannel> listPublished = getListPublishedChannels(this);
			for (PublishedChannel publishedChannel : listPublished) 
			{			
				TransferElementController.publishChannel(getCurrentConnection(),getCurrentEnvironmentId(),publishedChannel,ip);
			}
		}
		catch(TransferException exc)
		{
			// A TransferException ends the loop, so channels after the failing one are not
			// published in this run; it is rethrown wrapped as a BusClassException.
			throw new BusClassException(exc);
		}
	}
	
	public static ArrayList<PublishedChannel> getListPublishedChannels(ApiaAbstractClass aac) throws TransferException, BusClassException
	{
		// Obtener todos los canales publicados
		HashMap<String, Object> filters = new HashMap<String, Object>();
		filters.put("env_id",aac.getCurrentEnvironmentId());
		filters.put("reg_status",0);
		//Obtengo los publish(con filtro)
		return TransferElementDao.getElements(aac.getCurrentConnection(),aac.getCurrentEnvironmentId(),PublishedChannel.class,filters);
	}
}
