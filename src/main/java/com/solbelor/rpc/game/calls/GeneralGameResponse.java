/*
 * RPC response that additionally carries a server-assigned ID as a long.
 */
package com.solbelor.rpc.game.calls;

import com.solbelor.rpc.RpcResponse;

public class GeneralGameResponse extends RpcResponse{

	private static final long serialVersionUID = 3322890280300833908L;
	public long generatedServerID;
}
