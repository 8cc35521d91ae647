package com.solbelor.rpc.exception;

/**
 * A failed call: either the server answered with a non-zero return code, or the call itself
 * failed and the cause says why.
 */
public class RpcException extends Exception {

	private static final long serialVersionUID = -2236407446458386364L;
	private int _returnCode;

	public RpcException(int returnCode, String message) {
		super(message);
		_returnCode = returnCode;
	}

	public RpcException(Throwable cause) {
		super(cause);
	}

	public int getReturnCode() {
		return _returnCode;
	}
}
