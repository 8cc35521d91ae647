/*
 * Carries only the return code and error message inherited from RpcResponse.
 */
package com.solbelor.rpc.gamebox.calls;

import com.solbelor.rpc.RpcResponse;

public class CreateUserResponse extends RpcResponse {

	private static final long serialVersionUID = 6352195512704869322L;
}
