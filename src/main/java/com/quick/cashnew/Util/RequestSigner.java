package com.quick.cashnew.Util;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RequestSigner {

    @SerializedName("salt")
    private String salt = randomSalt() + "";
    @SerializedName("sign")
    private String sign = md5Hex("YOUR_SIGN_KEY" + salt);

    private int randomSalt() {
        SecureRandom rand = new SecureRandom();
        int n = rand.nextInt(900);
        return n;
    }

    public static String base64Encode(String content) {
        byte[] data = Base64.encode(content.getBytes(), android.util.Base64.DEFAULT);
        return new String(data);
    }

    private String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte byteData[] = md.digest();

            //convert the byte to hex format method
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < byteData.length; i++) {
                sb.append(String.format("%02x", byteData[i]));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
