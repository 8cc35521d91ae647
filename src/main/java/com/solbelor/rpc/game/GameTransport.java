/*
 * Posts a game object with an operation code to a named service as a blocking RPC over HTTP,
 * through a shared singleton whose config setConfig can replace. Each call stamps the request with
 * the current time string and a token built from it, then opens a new RpcHttpChannel from the
 * current config. It turns a nonzero return code, or any URI, class-loading or I/O failure, into
 * RpcException.
 */
package com.solbelor.rpc.game;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.config.GameTransportConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.game.calls.GeneralGameRequest;
import com.solbelor.rpc.game.model.GameObject;
import com.solbelor.rpc.http.RpcHttpChannel;
import com.solbelor.rpc.util.TokenGenerator;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Date;

public class GameTransport {
	public static GameTransport INSTANCE = new GameTransport(
			new GameTransportConfig());
	protected GameTransportConfig _config;

	protected GameTransport(GameTransportConfig config) {
		_config = config;
	}

	public void setConfig(GameTransportConfig config) {
		_config = config;
	}

	public void postGameRequest(String serviceName, GameObject referObject,
			int operationCode) throws RpcException {		
		GeneralGameRequest request = new GeneralGameRequest(serviceName);
		// The same time string feeds both the token and the request timestamp, so the two stay
		// consistent.
		String timeStampToken = new Date().toString();

		request.token = TokenGenerator.generateToken("", timeStampToken);
		request.setTimeStamp(timeStampToken);
		request.object = referObject;
		request.operationCode = operationCode;

		try {
			RpcChannel rpcChannel = new RpcHttpChannel(_config);
			RpcResponse response = rpcChannel.invokeBlockingRPC(request);

			if (response.getReturnCode() != 0) {
				throw new RpcException(response.getReturnCode(),
						"RPC Error, Return Code:"
								+ response.getReturnCode()
								+ ",Error Message:" + response.getErrorMsg());
			}
		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (ClassNotFoundException ce) {
			throw new RpcException(ce);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		}
	}

}
