/*
 * Packs a backend request into one Base64 "data" form field. params serializes a new signer and
 * adds method_name and the caller's name and value pairs. Field initializers run top to bottom, so
 * salt, a random number from 0 to 899, exists before sign hashes the key plus salt. Each call
 * therefore carries a fresh salt with its matching sign.
 */
package com.quick.cashnew.Util;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.loopj.android.http.RequestParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RequestSigner {

    @SerializedName("salt")
    private String salt = randomSalt() + "";
    @SerializedName("sign")
    private String sign = md5Hex("YOUR_SIGN_KEY" + salt);

    private int randomSalt() {
        return new SecureRandom().nextInt(900);
    }

    /**
     * The form of a backend request: a new signer's JSON plus method_name and the given name, value
     * pairs, Base64 in the one field "data".
     */
    public static RequestParams params(String methodName, String... namesAndValues) {
        JsonObject object = (JsonObject) new Gson().toJsonTree(new RequestSigner());
        object.addProperty("method_name", methodName);
        // Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException. A
        // repeated name overwrites the earlier value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        RequestParams params = new RequestParams();
        params.put("data", base64Encode(object.toString()));
        return params;
    }

    public static String base64Encode(String content) {
        // With Base64.DEFAULT, line breaks are inserted every 76 characters and a newline is added
        // at the end.
        byte[] data = Base64.encode(content.getBytes(), Base64.DEFAULT);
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
                // The %02x format gives two lowercase hex digits per byte, negative bytes
                // included, so a 16-byte digest becomes 32 characters.
                sb.append(String.format("%02x", byteData[i]));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
