/*
 * Serializable base for objects sent in game requests, holding a server ID.
 */
package com.solbelor.rpc.game.model;

import java.io.Serializable;

public abstract class GameObject implements Serializable {

	private static final long serialVersionUID = 1600043985012615937L;
	public long serverID;
}
