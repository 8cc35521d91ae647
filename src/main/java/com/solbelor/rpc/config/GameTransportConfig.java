/*
 * Game transport settings, where the base URL ends in "game/".
 */
package com.solbelor.rpc.config;

public class GameTransportConfig extends TransportConfig {

	public GameTransportConfig() {
		super("game/");
	}
}
