/*
 * Request with no parameters that routes to the getgamelist service through its constructor-set
 * service name.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;

public class GetGameListRequest extends RpcRequest {

	private static final long serialVersionUID = 3154535609005629110L;
	public static final String RPC_GAMEBOX_GETGAMELIST_SERVICE_NAME = "getgamelist";

	public GetGameListRequest() {
		_serviceName = RPC_GAMEBOX_GETGAMELIST_SERVICE_NAME;
	}

}
