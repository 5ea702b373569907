/*
 * Maps one row of mt_message_response_relation, linking an initial message id to the id of its
 * response within an environment. The initial id is the primary key, so each initial message holds
 * one response id.
 */
package uy.com.st.mtransfer.channel.object;

import uy.com.st.mtransfer.persistance.ref.e.ADBColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBColumn.TypeColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBTable;

@ADBTable(name = "mt_message_response_relation")
public class MessageResponseRelation {
	

	public MessageResponseRelation() {
	}

	public MessageResponseRelation(Integer env_id, String idMsgInitial,String idMsgResponse) {
		super();
		this.env_id= env_id;
		this.idMsgInitial = idMsgInitial;
		this.idMsgResponse = idMsgResponse;
	}

	@ADBColumn(name = "env_id", type = TypeColumn.DOUBLE, isNull = false)
	private Integer env_id = null; 
	
	@ADBColumn(name = "send_info_id_message_initial", type = TypeColumn.STRING, isNull = false,isPK=true)
	private String idMsgInitial = null;
	
	@ADBColumn(name = "send_info_id_message_response", type = TypeColumn.STRING, isNull = false)
 	private String idMsgResponse = null;
	

	
	


}
