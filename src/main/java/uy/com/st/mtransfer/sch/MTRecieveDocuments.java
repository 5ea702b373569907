package uy.com.st.mtransfer.sch;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.util.ArrayList;

import uy.com.st.mtransfer.TransferAbstractClass;
import uy.com.st.mtransfer.channel.object.MessageTransferRecievedInfo;
import uy.com.st.mtransfer.channel.object.PublishedChannel;
import uy.com.st.mtransfer.constants.MTProperties;
import uy.com.st.mtransfer.exception.TransferException;
import uy.com.st.mtransfer.info.message.MessageTransferController;
import uy.com.st.mtransfer.object.Document;
import uy.com.st.mtransfer.object.ResultTransfer;
import uy.com.st.mtransfer.persistance.TransferElementDao;

public class MTRecieveDocuments extends ApiaAbstractClass 
{	
	@Override
	protected void executeClass() throws BusClassException 
	{
		// One cap is shared by new receives and retries: with a cap of 10 and 7 received, 3 retry
		// slots remain.
		int cantMaxRecibir = MTProperties.CANTIDAD_PAQUETES_PROCESAR_ASYNC;
		
		try
		{
			// Obtener todos los canales publicados
			int contadorProcesados = 0;			
			// The same channel list and filters used when publishing at startup.
			ArrayList<PublishedChannel> listPublished = MTInitEnvironment.getListPublishedChannels(this);
			
			// Inicio el proceso de recibir todos los mensajes que me puedan estar esperando
			if(listPublished != null)
			{				
				// Each channel gets at most one receive per run, and the loop stops once the cap
				// is reached. A null result is not counted.
				for(int iter = 0; contadorProcesados < cantMaxRecibir && iter < listPublished.size(); iter++)
				{
					PublishedChannel publishedChannel = listPublished.get(iter);
		
					// Recibir un documento segun un publish
					ResultTransfer resultTransfer = TransferAbstractClass.recieve(this,publishedChannel);
					
					// Verifico si recibi un documento
					if(resultTransfer != null)
						contadorProcesados++;
				}
			}		
			
			// Vemos si hay proceos recive por recibir
			if(contadorProcesados < cantMaxRecibir)
			{
				// Obtener todos los mensajes recibidos que no se pudieron procesar
				ArrayList<MessageTransferRecievedInfo> listPending = TransferElementDao.getRecievedMessageForRetry(getCurrentConnection(),getCurrentEnvironmentId(),cantMaxRecibir - contadorProcesados);

				// Proceso uno por uno los pendientes
				for (MessageTransferRecievedInfo pending : listPending)
				{
					// Obtener el mensaje recibido (Zip)
					Document zipDocument = MessageTransferController.getRecievedMessage(getCurrentEnvironmentId(),pending.getIdNameRemoteApp(),pending.getIdMsg());
					
					// Intentar procesar
					TransferAbstractClass.recieve(this, getCurrentEnvironmentId(), pending.getIdPublishedChannel(), zipDocument);
				}
			}	
		}
		catch(TransferException exc)
		{
			// Any failure stops the run, so the remaining channels and retries wait for the next
			// run.
			throw new BusClassException(exc);
		}
	}
}
