/*
 * Processes a transfer ZIP that has already been received, named by the PATH_IN and NAME_IN
 * parameters, through TransferAbstractClass.recieve using the ENV_ID and ID_PUBLISH values. It
 * then copies the processing status, its description and the location of any response ZIP into
 * output parameters.
 */
package selvezo.ws.mtom.cn;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.mtransfer.TransferAbstractClass;
import uy.com.st.mtransfer.constants.MTProperties;
import uy.com.st.mtransfer.log.LogMT;
import uy.com.st.mtransfer.object.Document;
import uy.com.st.mtransfer.object.ResultTransfer;

public class MTWebServicePass extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		String filePath = getParameter("PATH_IN").getValueAsString();
		String fileName = getParameter("NAME_IN").getValueAsString();
		String envId = getParameter("ENV_ID").getValueAsString();
		String idPublish = getParameter("ID_PUBLISH").getValueAsString();
		Document zipDocument = new Document(fileName,filePath);
		// CODE starts as "1" and is replaced by the process status ("-1" with its description when
		// processing failed) or by -1 in the catch.
		getParameter("CODE").setValue(MTProperties.MT_CODE_PROCESSED_OK);
		try{
		    // Integer.valueOf throws on a non-numeric ENV_ID or ID_PUBLISH, which the catch below
		    // handles like any other failure.
		    ResultTransfer rs = TransferAbstractClass.recieve(this, Integer.valueOf(envId), Integer.valueOf(idPublish), zipDocument);
		    // PATH_OUT and NAME_OUT are written only when processing produced a response package;
		    // otherwise they are left untouched.
		    if(rs.getDocZipResponse()!=null){
			Document doc = rs.getDocZipResponse();
			getParameter("PATH_OUT").setValue(doc.getPath());
			getParameter("NAME_OUT").setValue(doc.getName());
		    }
		    getParameter("CODE").setValue(rs.getStatusProcess());
		    getParameter("DESC_ERROR").setValue(rs.getDescStatusProcess());
		}catch(Throwable e){
			LogMT.logReceptionError(
					"error reception file MTWebServicePass",
					e);
			getParameter("CODE").setValue(MTProperties.MT_CODE_PROCESSED_ERROR);
			getParameter("DESC_ERROR").setValue(e.getLocalizedMessage());
			// Output paths are blanked so callers never pick up a stale response after an error.
			getParameter("PATH_OUT").setValue("");
			getParameter("NAME_OUT").setValue("");
			// Rethrowing after filling the outputs lets the caller see the failure while CODE and
			// DESC_ERROR still describe it.
			throw new BusClassException(e);
		}
	}

}
