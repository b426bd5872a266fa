/*
 * Encrypts and decrypts strings with triple DES in CBC mode with PKCS5 padding, using a key and IV
 * fixed in class constants. encode turns text into bytes in the configured charset, encrypts them
 * and returns Base64 text; decode reverses those steps, so only output of encode made with the
 * same key and IV decodes. Exceptions are printed and swallowed: encode then returns null, and
 * decode passes null bytes on to Tools.toString.
 */
package com.calvira.sdk.rsa;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Des3 {
	private final static String secretKey = "YOUR_DES3_SECRET_KEY_HERE_24"; //密钥，长度至少24字节
	private final static String iv = "YOUR_IV_"; //向量，8字节
	private final static String encoding = "utf-8"; //可以更改为gb2312编码，加密和解密都要设置这个类型才能成功
	
	public static String encode(String plainText) {
		String encryptText = null;
		try {
			//密钥
	        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());  
	        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");  
	        Key deskey = keyfactory.generateSecret(spec);  
	        
	        //加密
	        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding"); //使用的是deSede/CBC/PKCS5Padding的模式
	        IvParameterSpec ips = new IvParameterSpec(iv.getBytes()); //向量
	        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips); //设置加密模式，并放入密钥和向量
	        byte[] encryptData = cipher.doFinal(Tools.toBytes(plainText, encoding)); //获取加密后的数据
	        encryptText = Base64.encode(encryptData); //将加密后的数据转换为String
		} catch (Exception e) {
			e.printStackTrace();
		}
        return encryptText;
	}
	
	public static String decode(String encryptText) {
		byte[] decryptData = null;
		try {
			//密钥
	    	DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
	        SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
	        Key deskey = keyfactory.generateSecret(spec);
	        
	        //解密
	        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
	        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
	        cipher.init(Cipher.DECRYPT_MODE, deskey,ips);
	        decryptData = cipher.doFinal(Base64.decode(encryptText));
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Tools.toString(decryptData, encoding);
	}
}
