package com.solbelor.rpc;

import java.io.Serializable;

/**
 * A call to the score server. It is posted, Java-serialised, to the base URL followed by its
 * service name.
 */
public abstract class RpcRequest implements Serializable {

	private static final long serialVersionUID = -3121526934380254218L;
	protected String _serviceName;
	private String _timeStamp;
	private int _version;

	public String getServiceName() {
		return _serviceName;
	}

	public String getTimeStamp() {
		return _timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		_timeStamp = timeStamp;
	}

	public void setVersion(int version) {
		_version = version;
	}
}
