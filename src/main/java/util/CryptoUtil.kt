package util

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * encrypt makes the token the app's server checks: AES over the text, keyed by the first 16 bytes
 * of the key's SHA-256 (so any key, "" too, works), Base64 without line breaks. toMillis reads a
 * duration as the server sends it ("m:ss" or "h:mm:ss"; a bare number is seconds).
 */
object CryptoUtil {
    fun encrypt(plain: String, key: String): String {
        val keyBytes = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)).copyOf(16)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
        return Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** Unreadable parts count as 0. */
    fun toMillis(duration: String): Long =
        duration.trim().split(":").fold(0L) { total, part -> total * 60 + (part.trim().toLongOrNull() ?: 0L) } * 1000L
}
