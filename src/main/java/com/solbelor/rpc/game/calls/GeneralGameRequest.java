/*
 * Carries a service name, token, operation code and game object for GameTransport.postGameRequest;
 * the constructor sets the target service.
 */
package com.solbelor.rpc.game.calls;

import com.solbelor.rpc.RpcRequest;
import com.solbelor.rpc.game.model.GameObject;

public class GeneralGameRequest extends RpcRequest {

	private static final long serialVersionUID = 7786986968246945598L;
	public String token;
	public int operationCode;
	public GameObject object;
	
	public GeneralGameRequest(String serviceName) {		
		_serviceName = serviceName;
	}
}
