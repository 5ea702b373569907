/*
 * Holds one name/value connection parameter of a remote channel, mapped through the ADBTable and
 * ADBColumn annotations to the mt_remote_connection_info_parameter table. RemoteConnectionInfo
 * loads these rows filtered by remote channel, environment and reg_status 0, keeps them in its
 * list, and finds one by comparing parameter_id without regard to case.
 */
package uy.com.st.mtransfer.channel.object;

import uy.com.st.mtransfer.persistance.ref.e.ADBColumn;
import uy.com.st.mtransfer.persistance.ref.e.ADBTable;

@ADBTable(name = "mt_remote_connection_info_parameter")
public class RemoteConnectionInfoParameter {

	@ADBColumn(name = "env_id", type = ADBColumn.TypeColumn.DOUBLE, isNull = false)
	private Integer env_id = null;

	/**
	 * remote_channel_id and parameter_id are both marked isPK, so a row is keyed by the pair;
	 * env_id, though non-null, is not part of the key.
	 */
	@ADBColumn(name = "remote_channel_id", type = ADBColumn.TypeColumn.DOUBLE, isNull = false, isPK = true)
	private Integer remote_channel_id = null;

	/**
	 * RemoteConnectionInfo compares this id case-insensitively, so names that differ only in case
	 * count as one parameter there, and addParameterConnection skips the second.
	 */
	@ADBColumn(name = "parameter_id", type = ADBColumn.TypeColumn.STRING, isNull = false, isPK = true)
	private String parameter_id = null;

	@ADBColumn(name = "parameter_value", type = ADBColumn.TypeColumn.STRING, isNull = false)
	private String parameter_value = null;

	public RemoteConnectionInfoParameter() {
	}

	public RemoteConnectionInfoParameter(Integer env_id, Integer remote_channel_id, String parameter_id,
			String parameter_value) {
		super();
		this.env_id = env_id;
		this.remote_channel_id = remote_channel_id;
		this.parameter_id = parameter_id;
		this.parameter_value = parameter_value;
	}

	/**
	 * @return the env_id
	 */
	public Integer getEnv_id() {
		return env_id;
	}

	/**
	 * @param env_id the env_id to set
	 */
	public void setEnv_id(Integer env_id) {
		this.env_id = env_id;
	}

	/**
	 * @return the remote_channel_id
	 */
	public Integer getRemote_channel_id() {
		return remote_channel_id;
	}

	/**
	 * @param remote_channel_id the remote_channel_id to set
	 */
	public void setRemote_channel_id(Integer remote_channel_id) {
		this.remote_channel_id = remote_channel_id;
	}

	/**
	 * @return the parameter_id
	 */
	public String getParameter_id() {
		return parameter_id;
	}

	/**
	 * @param parameter_id the parameter_id to set
	 */
	public void setParameter_id(String parameter_id) {
		this.parameter_id = parameter_id;
	}

	/**
	 * @return the parameter_value
	 */
	public String getParameter_value() {
		return parameter_value;
	}

	/**
	 * @param parameter_value the parameter_value to set
	 */
	public void setParameter_value(String parameter_value) {
		this.parameter_value = parameter_value;
	}

}
