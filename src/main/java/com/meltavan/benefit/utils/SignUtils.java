/*
 * Builds and checks MD5 request signatures over query strings. verifySign parses the string with
 * parseQueryString, removes the sign entry, and rebuilds the rest with buildQueryString in sorted
 * key order. It then hashes that with md5Upper and compares the result to the sign that was sent.
 * joinParams and its aliases keep the map's own order, and the digest aliases return lowercase
 * md5Hex, so callers must match order and case themselves.
 */
package com.meltavan.benefit.utils;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名工具类
 */
public class SignUtils {

	/**
	 * Hex digest of the UTF-8 bytes, uppercased; OR-ing with 256 forces three hex digits so
	 * substring(1,3) keeps exactly two, e.g. byte 5 gives "105" then "05", and byte -1 gives "1ff"
	 * then "ff".
	 */
	public static String md5Upper(String str) {
		StringBuilder sb=null;
		// 生成一个MD5加密计算摘要
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 计算md5函数
			byte[] bs=md.digest(str.getBytes("UTF-8"));
			sb = new StringBuilder();
			for(byte b:bs)
			{
				// 每个字节补齐为两位十六进制
				sb.append(Integer.toHexString((b&255) | 256).substring(1,3));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * 加密传入的HTTP参数串
	 * 
	 * @param httpParams
	 * @return
	 */
	public static String xorCipher(String httpParams) {

		// Every char is XORed with the same key, so applying xorCipher twice returns the input, as
		// main shows.
		char xorKey = 0x74; // 密钥
		char[] input = httpParams.toCharArray();
		for (int i = 0; i < input.length; i++) {
			input[i] = (char) (input[i] ^ xorKey);
		}

		return new String(input);
	}

	/**
	 * 获取Map对象
	 * 
	 * @param str
	 * @return
	 */
	public static Map<String, String> parseQueryString(String str) {
		// Java escape sequences are turned into real characters before the string is split.
		str = org.apache.commons.lang3.StringEscapeUtils.unescapeJava(str);
		Map<String, String> map = new HashMap<String, String>();
		if (org.apache.commons.lang3.StringUtils.isBlank(str))
			return map;
		String[] pairs = str.split("&");
		try {
			for (int i = 0; i < pairs.length; i++) {
				String[] keyValue = pairs[i].split("=");
				// The sign value is kept without URL decoding, and a pair with no '=' or with
				// extra '=' gets an empty value. A repeated key keeps its last value, and any
				// exception ends the loop, so the map holds only the pairs parsed before it.
				if ("sign".equals(keyValue[0])) {
					map.put(keyValue[0], keyValue[1]);
				} else {
					if (keyValue.length == 2) {
						map.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
					} else {
						map.put(keyValue[0], "");
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * MD5加密
     *
	 * @param str 待加密的字符串
	 */
	public static String md5Hex(String str) {
		StringBuilder sb = null;
		// 生成一个MD5加密计算摘要
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 计算md5函数
			byte[] bs = md.digest(str.getBytes("UTF-8"));
			sb = new StringBuilder();
			for (byte b : bs) {
				sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
     * 构造HTTP查询字符串
     * 
	 * @param params
	 */
	public static String buildQueryString(Map<String, String> params) {
		if (params == null) {
			return "";
		}

		// 对参数名进行字典排序
		List<String> keys = new ArrayList<String>(params.keySet());
		// Keys use String natural order, e.g. {b=2, a=1} yields "a=1&b=2"; values go in raw, not
		// URL-encoded, and a null value becomes "null".
		Collections.sort(keys);

		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			buffer.append(key + "=" + params.get(key));
			buffer.append("&");
		}

		String str = buffer.toString();
		return str.endsWith("&") ? org.apache.commons.lang3.StringUtils.removeEnd(str, "&") : str;
	}

	/**
	 * 按Map自身的顺序拼接参数串 key=value&key=value（不排序，与buildQueryString不同）
	 *
	 * @param params 参数，不含sign
	 */
	public static String joinParams(Map<String, ?> params) {
		if (params == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			// The separator goes before every entry except the first, so an empty map yields "";
			// order follows the map's iterator, so a HashMap gives no fixed order.
			if (buffer.length() > 0) {
				buffer.append("&");
			}
			buffer.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return buffer.toString();
	}

	/**
	 * 同joinParams
	 */
	public static String concatParams(Map<String, ?> params) {
		return joinParams(params);
	}

	/**
	 * 同joinParams
	 */
	public static String buildSign(Map<String, ?> params) {
		return joinParams(params);
	}

	/**
	 * 同joinParams
	 */
	public static String buildSignContent(Map<String, ?> params) {
		return joinParams(params);
	}

	/**
	 * 同joinParams
	 */
	public static String sign(Map<String, ?> params) {
		return joinParams(params);
	}

	/**
	 * 参数串的MD5（小写十六进制，调用方再转大写）
	 */
	public static String digest(String str) {
		return md5Hex(str);
	}

	/**
	 * 同digest
	 */
	public static String sign(String str) {
		return md5Hex(str);
	}

	/**
	 * 同digest
	 */
	public static String encrypt(String str) {
		return md5Hex(str);
	}

	/**
	 * 同digest
	 */
	public static String hash(String str) {
		return md5Hex(str);
	}

	/**
	 * 同digest
	 */
	public static String md5(String str) {
		return md5Hex(str);
	}

	/**
	 * 校验签名
     *
     * @param queryString 需要校验签名的字符串
	 */
	public static boolean verifySign(String queryString) {
		// Null or blank input fails at once, before any parsing.
		if (!org.apache.commons.lang3.StringUtils.isNotBlank(queryString)) {
			return false;
		}
		// 解析参数
		Map<String, String> params = parseQueryString(queryString);

		// 获取服务端请求的签名（取出后不参与签名串）
		String sign = params.remove("sign");
		System.out.println("请求的签名" + sign);
		// Only a non-blank sign is checked; the rebuilt string leaves out sign because it was
		// removed above, and the comparison is case-sensitive, so the sent sign must be uppercase
		// hex.
		if (org.apache.commons.lang3.StringUtils.isNotBlank(sign)) {
			// 加密成签名
			String localSign=md5Upper(buildQueryString(params));
			localSign=localSign.toUpperCase();
			System.out.println("自己加密的签名"+localSign);
			// 比较签名是否一致，一致则通过验证
			if (sign.equals(localSign)) {
				return true;
			}

		}

		return false;
	}

	public static void main(String[] args) {


		String str = new String("pageNo=1&pageSize=10");
		System.out.println("原始：" + str);
		System.out.println("MD5后：" + md5Upper(str));
		System.out.println("解密的：" + xorCipher(xorCipher(str)));

	}

}
