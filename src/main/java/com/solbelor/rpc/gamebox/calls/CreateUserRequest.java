/*
 * Request for the server to create a user, sent to the service named createuser. The caller fills
 * the public username, labelName and token before sending.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcRequest;

public class CreateUserRequest extends RpcRequest {

	private static final long serialVersionUID = -1793409265184571036L;
	public String username;
	public String labelName;
	public String token;

	public static final String RPC_GAMEBOX_CREATEUSER_SERVICE_NAME = "createuser";

	public CreateUserRequest() {
		_serviceName = RPC_GAMEBOX_CREATEUSER_SERVICE_NAME;
	}
}
