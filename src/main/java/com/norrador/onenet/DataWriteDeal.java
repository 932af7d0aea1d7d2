/*
 * Sends a downlink command to an NB-IoT device through the OneNET HTTP API. sendCommand wraps the
 * hex command string in a JSON body and builds the query URL from the IMEI and the fixed object,
 * instance and mode constants. post then adds the api-key header, and handleRequest runs the call
 * synchronously on the shared client and parses the reply as JSON. The API key is a static field,
 * so constructing any instance replaces the key for every instance.
 */
package com.norrador.onenet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrador.nb.NBDataDeal;
import com.norrador.utils.DecodeUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DataWriteDeal {

	/**
	 * Written only by the constructor, so an instance must be created before sendCommand is
	 * called.
	 */
	public static String apiKey;

	/** NB指令 对象ID **/
	public static final Integer OBJID = 3336;

	/** 默认设备实例ID **/
	public static final Integer OBJINSID = 0;

	/** NB指令 资源ID **/
	public static final Integer RESID = 5750;

	/** NB指令下发模式 **/
	public static final Integer MODEL = 2;

	public static MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Shared by all calls; connect and read each wait up to 40 seconds, so sendCommand can block
	 * that long.
	 */
	public static OkHttpClient httpClient = new OkHttpClient.Builder()
			.connectTimeout(40, TimeUnit.SECONDS)
			.readTimeout(40, TimeUnit.SECONDS)
			.build();

	public DataWriteDeal(String apiKey) {
		DataWriteDeal.apiKey = apiKey;
	}

	/**
	 * NB指令下发
	 * 
	 * @param imei
	 *            nb 的imei 参数
	 * @param data
	 *            下行指令
	 * @return
	 */
	public JSONObject sendCommand(String imei, String data) {
		// The body has the shape {"data":[{"res_id":5750,"val":data}]}.
		JSONArray ja = new JSONArray();
		JSONObject jo = new JSONObject();
		jo.put("res_id", RESID);
		jo.put("val", data);
		ja.add(jo);
		JSONObject sendMsg = new JSONObject();
		sendMsg.put("data", ja);
		try {
			// The onenet.url system property can override the base URL. Example: IMEI
			// 861370058416376 gives
			// .../nbiot?imei=861370058416376&obj_id=3336&obj_inst_id=0&mode=2.
			StringBuilder uriSB = new StringBuilder(System.getProperty("onenet.url", "https://api.heclouds.com"));
			uriSB.append("/nbiot?imei=").append(imei);
			uriSB.append("&obj_id=").append(OBJID);
			uriSB.append("&obj_inst_id=").append(OBJINSID);
			uriSB.append("&mode=").append(MODEL);
			return post(apiKey, uriSB.toString(), sendMsg);
		} catch (Exception e) {
			// Any failure is printed and the method returns null instead of throwing.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * http post请求
	 * @param apiKey
	 * @param url
	 * @param json
	 * @return
	 * @throws Exception
	 */
	public JSONObject post(String apiKey, String url, JSONObject json) throws Exception {
		RequestBody body = RequestBody.create(JSON, json.toString());
		Request request = new Request.Builder().url(url).header("api-key", apiKey).post(body).build();
		return handleRequest(request);
	}

	private JSONObject handleRequest(Request request) throws Exception {
		try {
			Response response = httpClient.newCall(request).execute();
			if (response == null){
				throw new Exception("http request error");
			}
			String st = new String(response.body().bytes(), "utf-8");
			return JSONObject.parseObject(st);
		} catch (Exception e) {
			throw new Exception("http request error");
		}
	}
	
	/**
	 * Demo: builds a frame, converts it to a hex string and sends it to a fixed IMEI, using the
	 * first argument as the key.
	 */
	public static void main(String[] args) {
		NBDataDeal ndd = new NBDataDeal();
		byte[] frame = ndd.getBytes(861370058416376L, 2, 21, 0x0b, 0x0c, 0x013a, 0xe1, 0x08, 0x01, 0x01);
		// 转换为nb接收的下发指令格式
		String command = DecodeUtil.parseByte2HexStr(frame);
		/* 实例化指令下发工具类 需要在oneNet上创建应用，然后添加apiKey 再将apiKey作为main的第一个参数传入进行物理NB的指令下发 */
		DataWriteDeal wdd = new DataWriteDeal(args.length > 0 ? args[0] : "在oneNet平台申请的应用的apiKey");
		/* 调用指令下发方法 参数1：nb设备号 参数2：指令（16进制字符串） */
		System.out.println(wdd.sendCommand("861370058416376", command));
	}
	
}
