/*
 * Builds credential request and option builders from a type string and two bundles, reads a
 * per-class value from a cache, and creates empty futures; each method only forwards its
 * arguments, holding no state between calls.
 */
package okio

import android.credentials.CreateCredentialRequest
import android.credentials.CredentialOption
import android.credentials.GetCredentialRequest
import android.os.Bundle
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`

// Static helpers that wrap constructors and calls of newer platform APIs.
object NioSystemFileSystemExternalSyntheticApiModelOutline0 {
    /**
     * Passes the string and both bundles in the same order they arrive, so callers must keep that
     * order.
     */
    @JvmStatic
    fun newCreateCredentialRequestBuilder(str: String, bundle: Bundle, bundle2: Bundle): CreateCredentialRequest.Builder {
        return CreateCredentialRequest.Builder(str, bundle, bundle2)
    }

    @JvmStatic
    fun newCredentialOptionBuilder(str: String, bundle: Bundle, bundle2: Bundle): CredentialOption.Builder {
        return CredentialOption.Builder(str, bundle, bundle2)
    }

    @JvmStatic
    fun newGetCredentialRequestBuilder(bundle: Bundle): GetCredentialRequest.Builder {
        return GetCredentialRequest.Builder(bundle)
    }

    /**
     * Returns whatever the cache yields for the class, typed as a nullable Any.
     */
    @JvmStatic
    fun getCachedValue(classValueCtorCacheCache1: `ClassValueCtorCache$cache$1`, cls: Class<*>): Any? {
        return classValueCtorCacheCache1.get(cls)
    }

    /**
     * The future starts incomplete, so the caller must complete it.
     */
    @JvmStatic
    fun newCompletableFuture(): CompletableFuture<Any?> {
        return CompletableFuture()
    }
}
