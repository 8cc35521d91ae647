/*
 * Response that carries a list of GameBoxScore records in its public scores field, beside the
 * inherited return code and message.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.gamebox.model.GameBoxScore;

import java.util.List;

public class GetGameTopScoresResponse extends RpcResponse {

	private static final long serialVersionUID = 2918376040215764419L;
	public List<GameBoxScore> scores;
}
