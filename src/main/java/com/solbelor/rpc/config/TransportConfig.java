package com.solbelor.rpc.config;

/**
 * Where and how a transport reaches the score server. The server's address is a setting: the
 * system property solbelor.rpc.url, read on every call, which defaults to this machine.
 */
public abstract class TransportConfig {
	public static final String BASE_URL_PROPERTY = "solbelor.rpc.url";
	public static final String DEFAULT_BASE_URL = "http://localhost:8080/";

	private String _service;

	protected TransportConfig(String service) {
		_service = service;
	}

	public String getBaseUrl() {
		return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) + _service;
	}

	public String getEncoding() {
		return "UTF-8";
	}

	public int getConnectionTimeOut() {
		return 10000;
	}

	public String getContentType() {
		return "application/x-java-serialized-object";
	}

	public int getVersionCode() {
		return 1;
	}
}
