package remote.market.google.iap

import android.util.Base64

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks a purchase's signature: [signedData] (the purchase JSON) must be signed with SHA1withRSA by
 * the private half of [base64PublicKey] (a base64 X.509 RSA public key). False when anything is
 * missing or does not verify.
 */
object Security {
    fun verifyPurchase(signedData: String?, signature: String?, base64PublicKey: String?): Boolean {
        if (signedData.isNullOrEmpty() || signature.isNullOrEmpty() || base64PublicKey.isNullOrEmpty()) {
            return false
        }
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                update(signedData.toByteArray())
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            false
        }
    }
}
