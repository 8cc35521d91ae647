package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;

/**
 * Asks for the rankings of the box: the best score of every game, highest first.
 */
public class GetRankingsRequest extends RpcRequest {

	private static final long serialVersionUID = 2471590630785173126L;
	public static final String RPC_GAMEBOX_GETRANKINGS_SERVICE_NAME = "getrankings";

	public GetRankingsRequest() {
		_serviceName = RPC_GAMEBOX_GETRANKINGS_SERVICE_NAME;
	}
}
