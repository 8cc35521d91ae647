package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;

/**
 * Asks where a user's score stands among all the scores the server holds.
 */
public class GetRankRequest extends RpcRequest {

	private static final long serialVersionUID = -5528311097724063214L;
	public String username;
	public int score;

	public static final String RPC_GAMEBOX_GETRANK_SERVICE_NAME = "getrank";

	public GetRankRequest() {
		_serviceName = RPC_GAMEBOX_GETRANK_SERVICE_NAME;
	}
}
