/*
 * Serializable value key made of a provider code and a provider type; both fields take part in
 * equality and hashing, so it can key hash maps.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.io.Serializable

class AdProviderKey(
  private val adProviderCode: String,
  providerType: String
) : Serializable {
  companion object

  @JvmField val providerType = providerType


  fun getProviderType(): String {
    return providerType
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdProviderKey) return false

    if (adProviderCode != other.adProviderCode) return false
    if (providerType != other.providerType) return false

    return true
  }

  override fun hashCode(): Int {
    // Combines both hashes with multiplier 31: a code hash of 1 and a type hash of 2 give 33.
    var result = adProviderCode.hashCode()
    result = 31 * result + providerType.hashCode()
    return result
  }

  override fun toString(): String {
    return StringFog.decrypt("") + adProviderCode + StringFog.decrypt("") + providerType + ")"
  }
}
