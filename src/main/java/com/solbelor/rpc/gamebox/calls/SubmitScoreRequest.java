/*
 * Request wrapping one score record plus a token, routed to the submitgamescore service;
 * GameBoxTransport fills both before sending.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;
import com.solbelor.rpc.gamebox.model.GameBoxScore;

public class SubmitScoreRequest extends RpcRequest {
	private static final long serialVersionUID = 8266905716718427198L;
	public GameBoxScore gameScoreRecord;
	public String token;
	
	public static final String RPC_GAMEBOX_SUBMITSCORE_SERVICE_NAME = "submitgamescore";

	public SubmitScoreRequest() {
		_serviceName = RPC_GAMEBOX_SUBMITSCORE_SERVICE_NAME;
	}
}
