package com.solbelor.rpc;

import java.io.Serializable;

/**
 * The server's answer to an RpcRequest. A return code other than 0 is an error, described by the
 * error message.
 */
public class RpcResponse implements Serializable {

	private static final long serialVersionUID = 5702284017346113384L;
	private int _returnCode;
	private String _errorMsg;

	public int getReturnCode() {
		return _returnCode;
	}

	public void setReturnCode(int returnCode) {
		_returnCode = returnCode;
	}

	public String getErrorMsg() {
		return _errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		_errorMsg = errorMsg;
	}
}
