/*
 * Serializable description of a game returned by the game list call: ID, label, package name, icon
 * link and download URI, set by the constructor.
 */
package com.solbelor.rpc.gamebox.model;

import java.io.Serializable;

public class Game implements Serializable{

	private static final long serialVersionUID = -6491022126239477598L;
	public long id;
	public String labelName;
	public String packageName;
	public String iconLink;
	public String downloadURI;
	
	public Game(long iid, String lname, String pname, String iname, String downloadLink)
	{
		id = iid;
		labelName = lname;
		packageName = pname;
		iconLink = iname;
		downloadURI = downloadLink;
	}
}
