/*
 * Serializable record of one score. It holds user name, game name, points, a long time value and a
 * locale string, and the constructor sets every field.
 */
package com.solbelor.rpc.gamebox.model;

import java.io.Serializable;

public class GameBoxScore implements Serializable {

	private static final long serialVersionUID = 4021519346512937265L;
	public String userName;
	public String gameName;
	public int score;
	public long time;
	public String locale;

	public GameBoxScore(String uname, String gname, int iscore, long itime, String ilocale) {
		userName = uname;
		gameName = gname;
		score = iscore;
		time = itime;
		locale = ilocale;
	}
}
