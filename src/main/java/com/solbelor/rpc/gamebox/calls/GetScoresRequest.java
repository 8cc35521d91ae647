package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;

/**
 * Asks for one page of a game's scores, highest first: length scores from position offset on.
 */
public class GetScoresRequest extends RpcRequest {

	private static final long serialVersionUID = 7040518834195233376L;
	public String gameName;
	public int offset;
	public int length;

	public static final String RPC_GAMEBOX_GETSCORES_SERVICE_NAME = "getscores";

	public GetScoresRequest() {
		_serviceName = RPC_GAMEBOX_GETSCORES_SERVICE_NAME;
	}
}
