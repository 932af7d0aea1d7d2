/*
 * A fresh MockWebServer for each test stands in for the platform, reached through the onenet.url
 * system property. One test checks the POST that main sends, covering path, query, api-key header
 * and JSON body, and that the reply is printed. The other checks that a reply which is not JSON
 * gives null.
 */
package com.norrador.onenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class DataWriteDealTest {

	private MockWebServer server;

	@Before
	public void startServer() throws Exception {
		server = new MockWebServer();
		server.start();
		// Each test sets this property before anything runs, so the requests go to this server's
		// host and port.
		System.setProperty("onenet.url", "http://" + server.getHostName() + ":" + server.getPort());
	}

	@After
	public void stopServer() throws Exception {
		// Clearing the property keeps the mock URL from leaking into later tests.
		System.clearProperty("onenet.url");
		server.shutdown();
	}

	@Test
	public void mainPostsTheFrameAndPrintsTheReply() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"errno\":0,\"error\":\"succ\"}"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			// The first argument becomes the api-key header, as the assertion below shows.
			DataWriteDeal.main(new String[] {"KEY"});
		} finally {
			System.setOut(stdout);
		}
		RecordedRequest request = server.takeRequest();
		assertEquals("POST", request.getMethod());
		assertEquals("/nbiot?imei=861370058416376&obj_id=3336&obj_inst_id=0&mode=2", request.getPath());
		assertEquals("KEY", request.getHeader("api-key"));
		// Comparing parsed JSON makes key order and spacing irrelevant.
		assertEquals(JSONObject.parseObject("{\"data\":[{\"res_id\":5750,\"val\":\"F8205A58690F0300020B158C675CBC5D555C5C5D2C95\"}]}"),
				JSONObject.parseObject(request.getBody().readUtf8()));
		assertEquals("{\"errno\":0,\"error\":\"succ\"}", out.toString().trim());
	}

	@Test
	public void replyThatIsNotJsonGivesNull() {
		server.enqueue(new MockResponse().setBody("<html>bad gateway</html>"));
		// A reply that is not JSON makes sendCommand return null rather than throw.
		assertNull(new DataWriteDeal("KEY").sendCommand("861370058416376", "00"));
	}

}
