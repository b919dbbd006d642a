/* Stand-in for Huawei Mobile Services, not on this machine: signs and checks for real,
 * SHA256withRSA over the non-empty fields as key=value joined by & in key order. */
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public class PaySignUtil {

    /** The string to sign of a request or result: its fields but the sign. */
    public static String getStringForSign(Object entity) {
        Map<String, String> fields = new TreeMap<>();
        try {
            // Any non-static String or Number field declared on the entity's own class counts
            // here, inherited ones not, while the real util reads a fixed list of named fields for
            // each type.
            for (Field f : entity.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("sign")) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(entity);
                if ((value instanceof String || value instanceof Number) && !value.toString().isEmpty()) {
                    fields.put(f.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** SHA256withRSA in base64 with a base64 PKCS#8 key; null when the key can't sign. */
    public static String rsaSign(String content, String privateKey) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            s.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            return null;
        }
    }

    /** Checks a base64 sign with a base64 X.509 key; false when either can't be read. */
    public static boolean rsaDoCheck(String content, String sign, String publicKey) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            s.update(content.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkSign(PayResultInfo info, String publicKey) {
        return rsaDoCheck(getStringForSign(info), info.sign, publicKey);
    }

    public static boolean checkSign(OrderResult result, String publicKey) {
        return rsaDoCheck(getStringForSign(result), result.sign, publicKey);
    }
}
