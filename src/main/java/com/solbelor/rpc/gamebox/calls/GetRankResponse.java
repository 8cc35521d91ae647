/*
 * Response holding one rank number; rank is 0 when the server never sets it.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcResponse;

public class GetRankResponse extends RpcResponse {

	private static final long serialVersionUID = 1261946285738420570L;
	public int rank;
}
