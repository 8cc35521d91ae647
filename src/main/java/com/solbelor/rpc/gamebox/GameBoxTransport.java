/*
 * Client for the game box service: it creates users, submits scores and fetches game lists, top
 * scores, score pages, ranks and rankings, each as one blocking RPC over HTTP. A shared singleton
 * holds the current config, which setConfig replaces, and every call opens a new RpcHttpChannel
 * from it. createUser and submitGameScores stamp their requests with a time string and a token
 * derived from it. Failures of any kind, including a nonzero server return code, surface as
 * RpcException, and the last three public methods route through the private invoke helper.
 */
package com.solbelor.rpc.gamebox;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.RpcRequest;
import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.config.GameBoxTransportConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.gamebox.calls.CreateUserRequest;
import com.solbelor.rpc.gamebox.calls.CreateUserResponse;
import com.solbelor.rpc.gamebox.calls.GetGameListRequest;
import com.solbelor.rpc.gamebox.calls.GetGameListResponse;
import com.solbelor.rpc.gamebox.calls.GetGameTopScoresRequest;
import com.solbelor.rpc.gamebox.calls.GetGameTopScoresResponse;
import com.solbelor.rpc.gamebox.calls.GetRankRequest;
import com.solbelor.rpc.gamebox.calls.GetRankResponse;
import com.solbelor.rpc.gamebox.calls.GetRankingsRequest;
import com.solbelor.rpc.gamebox.calls.GetScoresRequest;
import com.solbelor.rpc.gamebox.calls.SubmitScoreRequest;
import com.solbelor.rpc.gamebox.model.Game;
import com.solbelor.rpc.gamebox.model.GameBoxScore;
import com.solbelor.rpc.http.RpcHttpChannel;
import com.solbelor.rpc.util.TokenGenerator;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.List;

public class GameBoxTransport {

	/**
	 * The number of scores on one page of getScores.
	 */
	public static final int SCORES_PAGE_SIZE = 8;

	/**
	 * setConfig affects only calls made afterwards, since each call reads _config when it opens
	 * its channel.
	 */
	public static GameBoxTransport INSTANCE = new GameBoxTransport(
			new GameBoxTransportConfig());
	protected GameBoxTransportConfig _config;

	protected GameBoxTransport(GameBoxTransportConfig config) {
		_config = config;
	}

	public void setConfig(GameBoxTransportConfig config) {
		_config = config;
	}

	/**
	 * Registers a user with username set to imei and labelName to lableName; success is signalled
	 * only by not throwing.
	 */
	public void createUser(String imei, String lableName) throws RpcException {
		CreateUserRequest request = new CreateUserRequest();
		request.username = imei;
		request.labelName = lableName;

		String timeStampToken = new Date().toString();

		request.token = TokenGenerator.generateToken("", timeStampToken);
		request.setTimeStamp(timeStampToken);

		try {
			RpcChannel rpcChannel = new RpcHttpChannel(_config);
			// The cast assumes the server answers with a CreateUserResponse; any other type raises
			// ClassCastException, which is not wrapped.
			CreateUserResponse response = (CreateUserResponse) rpcChannel
					.invokeBlockingRPC(request);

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

	public void submitGameScores(String username, String gamePackageName,
			int score, String locale) throws RpcException {
		SubmitScoreRequest request = new SubmitScoreRequest();
		// The score record's timestamp is the client clock in milliseconds at submission, separate
		// from the Date string used for the token.
		request.gameScoreRecord = new GameBoxScore(username, gamePackageName,
				score, System.currentTimeMillis(), locale);

		String timeStampToken = new Date().toString();
		request.token = TokenGenerator.generateToken("", timeStampToken);
		request.setTimeStamp(timeStampToken);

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

	/**
	 * Fetches the catalogue of games; the request carries only its service name, with no token or
	 * timestamp set here.
	 */
	public List<Game> getGameList() throws RpcException {
		GetGameListRequest request = new GetGameListRequest();

		try {
			RpcChannel rpcChannel = new RpcHttpChannel(_config);
			GetGameListResponse response = (GetGameListResponse) rpcChannel
					.invokeBlockingRPC(request);

			if (response.getReturnCode() != 0) {
				throw new RpcException(response.getReturnCode(),
						"RPC Error, Return Code:"
								+ response.getReturnCode()
								+ ",Error Message:" + response.getErrorMsg());
			}
			return response.games;
		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (ClassNotFoundException ce) {
			throw new RpcException(ce);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		}
	}

	/**
	 * Asks for the top scores of the game with that package name, passing length to the server as
	 * the wanted count.
	 */
	public List<GameBoxScore> getTopScoresOfGame(String gamePackageName,
			int length) throws RpcException {
		GetGameTopScoresRequest request = new GetGameTopScoresRequest();
		request.gameName = gamePackageName;
		request.length = length;

		try {
			RpcChannel rpcChannel = new RpcHttpChannel(_config);
			GetGameTopScoresResponse response = (GetGameTopScoresResponse) rpcChannel
					.invokeBlockingRPC(request);

			if (response.getReturnCode() != 0) {
				throw new RpcException(response.getReturnCode(),
						"RPC Error, Return Code:"
								+ response.getReturnCode()
								+ ",Error Message:" + response.getErrorMsg());
			}
			return response.scores;
		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (ClassNotFoundException ce) {
			throw new RpcException(ce);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		}
	}

	/**
	 * Requests a page of SCORES_PAGE_SIZE (8) scores from the given offset; the reply must be a
	 * GetGameTopScoresResponse or the cast fails.
	 */
	public List<GameBoxScore> getScores(String gamePackageName, int offset) throws RpcException {
		GetScoresRequest request = new GetScoresRequest();
		request.gameName = gamePackageName;
		request.offset = offset;
		request.length = SCORES_PAGE_SIZE;

		return ((GetGameTopScoresResponse) invoke(request)).scores;
	}

	/**
	 * Sends a user ID and score and returns the rank from the GetRankResponse.
	 */
	public int getRank(String userId, int score) throws RpcException {
		GetRankRequest request = new GetRankRequest();
		request.username = userId;
		request.score = score;

		return ((GetRankResponse) invoke(request)).rank;
	}

	/**
	 * Rankings come back in the same response type as top scores.
	 */
	public List<GameBoxScore> getRankings() throws RpcException {
		return ((GetGameTopScoresResponse) invoke(new GetRankingsRequest())).scores;
	}

	/**
	 * Shared path for getScores, getRank and getRankings: opens a fresh channel, sends the
	 * request, rejects a nonzero return code with an RpcException holding that code and the server
	 * message, and wraps URI, class and I/O failures likewise. Callers cast the result to the
	 * response type they expect.
	 */
	private RpcResponse invoke(RpcRequest request) throws RpcException {
		try {
			RpcChannel rpcChannel = new RpcHttpChannel(_config);
			RpcResponse response = rpcChannel.invokeBlockingRPC(request);

			if (response.getReturnCode() != 0) {
				throw new RpcException(response.getReturnCode(),
						"RPC Error, Return Code:"
								+ response.getReturnCode()
								+ ",Error Message:" + response.getErrorMsg());
			}
			return response;
		} catch (URISyntaxException urie) {
			throw new RpcException(urie);
		} catch (ClassNotFoundException ce) {
			throw new RpcException(ce);
		} catch (IOException ioe) {
			throw new RpcException(ioe);
		}
	}
}
