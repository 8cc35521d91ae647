/*
 * Response that carries a list of Game objects in its public games field, beside the inherited
 * return code and message.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.gamebox.model.Game;

import java.util.List;

public class GetGameListResponse extends RpcResponse {

	private static final long serialVersionUID = -4750231418903562876L;
	public List<Game> games;
}
