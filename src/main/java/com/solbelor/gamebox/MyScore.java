package com.solbelor.gamebox;

// The player's own saved high score and its rank, as shown under a ranking screen's list
class MyScore {
	int score = 0;
	int rank = 0;
	String name = "";
}
