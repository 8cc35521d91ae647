/*
 * Tests the rpc transport against ScoreServer and against servers built by hand. A game object
 * makes a round trip, and an error return code is raised. Transport, URL and deserialisation
 * failures each show up as the cause of an RpcException. A server that never answers ends in a
 * socket timeout. The tests point the app at each server by setting
 * TransportConfig.BASE_URL_PROPERTY.
 */
package com.solbelor.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solbelor.edaciousfish.Host;
import com.solbelor.rpc.config.TransportConfig;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.rpc.game.GameTransport;
import com.solbelor.rpc.game.model.GameObject;
import com.solbelor.rpc.gamebox.GameBoxTransport;
import com.solbelor.rpc.gamebox.calls.GetGameListRequest;
import com.solbelor.rpc.gamebox.calls.GetGameListResponse;
import com.solbelor.rpc.http.RpcHttpChannel;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class RpcTest {

    /**
     * Carries state, so the test can check that the object the server stored holds the same data
     * that was posted.
     */
    static class Save extends GameObject {
        String state;
    }

    /**
     * Serialised only to get stream bytes whose class name is then altered.
     */
    static class Ghost implements Serializable {
    }

    /**
     * Returns the cause of the RpcException; if getGameList does not throw, this raises
     * AssertionError, so every check that uses it also needs the call to fail.
     */
    private static Throwable causeOfGameList() {
        try {
            GameBoxTransport.INSTANCE.getGameList();
        } catch (RpcException e) {
            return e.getCause();
        }
        throw new AssertionError("no RpcException");
    }

    @Test
    public void aGameRequestReachesTheServerAndAnErrorCodeIsRaised() throws Exception {
        ScoreServer server = Host.server();
        Save save = new Save();
        save.state = "level 3";
        GameTransport.INSTANCE.postGameRequest("savegame", save, 1);
        // ScoreServer numbers new objects from 1, so object 1 is the save just posted on this
        // fresh server.
        assertEquals("level 3", ((Save) server.object(1)).state);

        // 999 is an id the server never handed out, so it answers ERROR_NO_SUCH_OBJECT, which must
        // come back as the exception's return code.
        save.serverID = 999;
        try {
            GameTransport.INSTANCE.postGameRequest("savegame", save, 2);
            fail();
        } catch (RpcException e) {
            assertEquals(ScoreServer.ERROR_NO_SUCH_OBJECT, e.getReturnCode());
        }
        server.stop();
    }

    @Test
    public void failedCallsAreWrappedInRpcException() throws Exception {
        ScoreServer server = Host.server();
        server.stop();
        // Nothing listens at the stopped server's port, so the connection fails with an
        // IOException.
        assertTrue(causeOfGameList() instanceof IOException);

        // The space in the host name makes the URL fail URI parsing.
        System.setProperty(TransportConfig.BASE_URL_PROPERTY, "http://local host/");
        assertTrue(causeOfGameList() instanceof URISyntaxException);

        // a server that answers with an object of a class the app doesn't have
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(new Ghost());
        byte[] body = bytes.toByteArray();
        String text = new String(body, "ISO-8859-1");
        // ISO-8859-1 maps each byte to one char, so indexes in text match indexes in body. Index
        // of "Ghost" plus 4 is its final 't', and writing 'x' there names a class that does not
        // exist, so reading it throws ClassNotFoundException.
        body[text.indexOf("Ghost") + 4] = 'x';
        // A one-element array lets the handler lambda read whatever body is current, so the test
        // can swap in a new answer without restarting the server.
        final byte[][] answer = { body };
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, answer[0].length);
            exchange.getResponseBody().write(answer[0]);
            exchange.close();
        });
        http.start();
        System.setProperty(TransportConfig.BASE_URL_PROPERTY, "http://localhost:" + http.getAddress().getPort() + "/");
        assertTrue(causeOfGameList() instanceof ClassNotFoundException);

        // and one whose game list holds an object of a class outside the rpc messages
        GetGameListResponse list = new GetGameListResponse();
        list.games = new ArrayList<>();
        ((List<Object>) (List<?>) list.games).add(new File("games"));
        // reset reuses the buffer, and the new ObjectOutputStream writes a fresh stream header at
        // its start.
        bytes.reset();
        new ObjectOutputStream(bytes).writeObject(list);
        answer[0] = bytes.toByteArray();
        assertTrue(causeOfGameList() instanceof InvalidClassException);
        http.stop(0);
    }

    @Test
    public void aServerThatStopsAnsweringTimesOut() throws Exception {
        // The socket never accepts or reads. A client can still connect through the backlog of 1,
        // but it gets no reply.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(TransportConfig.BASE_URL_PROPERTY, "http://localhost:" + silent.getLocalPort() + "/");
            // A 500 ms timeout ends the call well inside the five seconds that get waits below.
            RpcHttpChannel channel = new RpcHttpChannel(new TransportConfig("") {
                @Override
                public int getConnectionTimeOut() {
                    return 500;
                }
            });
            // The call runs on a daemon thread, so a call that never returns cannot keep the JVM
            // alive. An exception thrown inside it reaches get as ExecutionException carrying the
            // original cause, and if get itself times out, its TimeoutException fails the test.
            FutureTask<RpcResponse> call = new FutureTask<>(() -> channel.invokeBlockingRPC(new GetGameListRequest()));
            Thread caller = new Thread(call);
            caller.setDaemon(true);
            caller.start();
            call.get(5, TimeUnit.SECONDS);
            // Reached only if the call returned a response instead of failing.
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof SocketTimeoutException);
        }
    }
}
