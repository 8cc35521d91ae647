/*
 * Sends an RpcRequest as a Java-serialized HTTP POST body and reads back a Java-serialized
 * RpcResponse. The constructor builds an HTTP/1.1 client from the TransportConfig, using one
 * timeout for both connecting and reading and no connection reuse. invokeBlockingRPC appends the
 * request's service name to the base URL, stamps the config's version code onto the request, posts
 * it and blocks for the reply. Non-200 statuses become IOException.
 */
package com.solbelor.rpc.http;

import com.solbelor.logger.LoggerFactory;
import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.RpcRequest;
import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.config.TransportConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class RpcHttpChannel implements RpcChannel {

	protected TransportConfig _config;
	protected DefaultHttpClient _client;
	protected String _baseService;

	public RpcHttpChannel(TransportConfig config) throws URISyntaxException {
		_config = config;

		HttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, _config.getEncoding());

		HttpConnectionParams.setConnectionTimeout(params,
				_config.getConnectionTimeOut());
		HttpConnectionParams.setSoTimeout(params,
				_config.getConnectionTimeOut());
		HttpConnectionParams.setTcpNoDelay(params, true);
		_baseService = config.getBaseUrl();
		_client = new DefaultHttpClient(params);

		// Each request gets a fresh connection, since none is kept for reuse after a response.
		_client.setReuseStrategy(new NoConnectionReuseStrategy());

		LoggerFactory.logger.info(RpcHttpChannel.class, "create rpc http channel instance,base url:" + 
		_baseService);
	}

	@Override
	public RpcResponse invokeBlockingRPC(RpcRequest request)
			throws URISyntaxException, IOException, ClassNotFoundException {
		// The URI is the base URL and service name joined with no separator, e.g. a base ending in
		// '/' plus "getgamelist".
		URI uri = new URI(_baseService + request.getServiceName());

		LoggerFactory.logger.info(RpcHttpContentProducer.class, "invoke rpc call to url:"
				+ uri.toString());

		// The version code is written into the caller's request object before it is serialized.
		request.setVersion(_config.getVersionCode());

		HttpPost post = new HttpPost(uri);

		EntityTemplate entity = new EntityTemplate(
				new RpcHttpContentProducer(request));

		entity.setContentType(_config.getContentType());
		entity.setContentEncoding(_config.getEncoding());
		entity.setChunked(false);

		post.setEntity(entity);

		HttpResponse response = _client.execute(post);

		InputStream content = null;

		StatusLine status = response.getStatusLine();
		// Only status 200 is accepted; the body of any other response is not read.
		if (status.getStatusCode() != HttpStatus.SC_OK) {
			LoggerFactory.logger.info(RpcHttpContentProducer.class,
					"invoke rpc response failed code and reason:["
							+ status.getStatusCode() + "] - "
							+ status.getReasonPhrase());
			throw new IOException("HTTP Response code: "
					+ status.getStatusCode() + " - " + status.getReasonPhrase());
		}

		try {

			content = response.getEntity().getContent();

			// Only the rpc messages and the java.lang and java.util types they hold are read.
			ObjectInputStream in = new ObjectInputStream(content) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					// Matching is by name prefix, so nested packages under these roots pass too;
					// any other class aborts the read before super.resolveClass loads it.
					String name = desc.getName();
					if (!name.startsWith("com.solbelor.rpc.")
							&& !name.startsWith("java.lang.")
							&& !name.startsWith("java.util.")) {
						throw new InvalidClassException(name, "not an rpc message class");
					}
					return super.resolveClass(desc);
				}
			};
			// A non-RpcResponse object throws ClassCastException here, and the finally block still
			// closes the stream.
			RpcResponse responsePack = (RpcResponse) in.readObject();

			LoggerFactory.logger.info(RpcHttpChannel.class,
					"invoke rpc call success response return code:"
							+ responsePack.getReturnCode());

			return responsePack;

		} finally {
			// content stays null if fetching the entity fails; close errors are dropped so they
			// cannot replace the result or the original exception.
			if (content != null) {
				try {
					content.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	/**
	 * Writes the request as one Java object stream into the POST body when the client sends it;
	 * the stream is flushed but left open for the client.
	 */
	static class RpcHttpContentProducer implements ContentProducer {
		private final RpcRequest _request;

		public RpcHttpContentProducer(RpcRequest request) {
			_request = request;
		}

		@Override
		public void writeTo(OutputStream out) throws IOException {
			ObjectOutputStream os = new ObjectOutputStream(out);

			os.writeObject(_request);
			os.flush();
		}
	}
}
