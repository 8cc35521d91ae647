/*
 * Gamebox transport settings, where the base URL ends in "gamebox/".
 */
package com.solbelor.rpc.config;

public class GameBoxTransportConfig extends TransportConfig {

	public GameBoxTransportConfig() {
		super("gamebox/");
	}
}
