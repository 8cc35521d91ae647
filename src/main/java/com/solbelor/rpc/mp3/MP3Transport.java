/*
 * Client-side wrapper for two remote lyric operations: searching lyrics and building a lyric
 * index. Each method fills a request with a token built from the current time and opens a new HTTP
 * channel from the shared config. It then blocks for the reply and turns a nonzero return code, or
 * a URI, class-loading or I/O failure, into an RpcException. The config lives in one field that
 * setConfig can replace, and each call uses whatever config is set when its channel is built.
 */
package com.solbelor.rpc.mp3;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.config.MP3TransportConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.http.RpcHttpChannel;
import com.solbelor.rpc.mp3.lyrics.BuildLyricIndexRequest;
import com.solbelor.rpc.mp3.lyrics.SearchLyricRequest;
import com.solbelor.rpc.mp3.lyrics.SearchLyricResponse;
import com.solbelor.rpc.mp3.model.Lyric;
import com.solbelor.rpc.util.TokenGenerator;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.List;

public class MP3Transport {
	/**
	 * Shared instance built with a default config; because the constructor is protected, callers
	 * reach the transport through this field or a subclass.
	 */
	public static MP3Transport INSTANCE = new MP3Transport(
			new MP3TransportConfig());
	protected MP3TransportConfig _config;

	protected MP3Transport(MP3TransportConfig config) {
		_config = config;
	}

	public void setConfig(MP3TransportConfig config) {
		_config = config;
	}

	public List<Lyric> searchLyric(String songName, String artist, String album, int length)
			throws RpcException {
		// generate request.
		SearchLyricRequest request = new SearchLyricRequest();
		request.songName = songName;
		request.artist = artist;
		request.album = album;
		request.length = length;
		// One timestamp string is used both to derive the token and as the request's timestamp, so
		// the two always agree.
		String timestamp = (new Date()).toString();
		request.token = TokenGenerator.generateToken("", timestamp);
		request.setTimeStamp(timestamp);

		RpcChannel rpcChannel;
		try {
			// A fresh channel is created for each call and reads _config at this moment.
			rpcChannel = new RpcHttpChannel(_config);
			SearchLyricResponse response = (SearchLyricResponse) rpcChannel
					.invokeBlockingRPC(request);
			// Zero means success; any other code becomes an RpcException carrying that code and
			// the server's error message.
			if (response.getReturnCode() == 0) {
				return response.lyrics;
			} else {
				throw new RpcException(response.getReturnCode(),
						"RPC Error, Return Code:" + response.getReturnCode()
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

	public void buildLyricIndex() throws RpcException {
		// generate request.
		BuildLyricIndexRequest request = new BuildLyricIndexRequest();
		String timestamp = (new Date()).toString();
		request.token = TokenGenerator.generateToken("", timestamp);
		request.setTimeStamp(timestamp);

		RpcChannel rpcChannel;
		try {
			rpcChannel = new RpcHttpChannel(_config);
			RpcResponse response = rpcChannel.invokeBlockingRPC(request);
			// Success returns nothing, since only the return code of the reply is checked.
			if (response.getReturnCode() == 0) {
				return;
			} else {
				throw new RpcException(response.getReturnCode(),
						"RPC Error, Return Code:" + response.getReturnCode()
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
}
