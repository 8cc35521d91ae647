/*
 * Request for a game's top scores, naming the game and the wanted count and routing to the
 * getgametopscores service.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;

public class GetGameTopScoresRequest extends RpcRequest {
	private static final long serialVersionUID = -6190528788840814101L;
	public String gameName;
	public int length;
	
	public static final String RPC_GAMEBOX_GETGAMETOPSCORES_SERVICE_NAME = "getgametopscores";

	public GetGameTopScoresRequest() {
		_serviceName = RPC_GAMEBOX_GETGAMETOPSCORES_SERVICE_NAME;
	}
}
