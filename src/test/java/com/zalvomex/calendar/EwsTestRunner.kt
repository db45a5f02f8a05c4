package com.zalvomex.calendar

import java.net.URLClassLoader
import org.apache.http.HttpHost
import org.apache.http.conn.ssl.SSLConnectionSocketFactory
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Runner for the tests that reach ews-java-api. From API 28 an app's class path no longer carries
 * the platform's old org.apache.http classes, so the library's httpclient 4.4 loads; android-all
 * still has some (AllowAllHostnameVerifier without INSTANCE ...), and it is also first on the test
 * class path. The sandbox therefore leaves org.apache.http to its parent, and that parent takes
 * the package from the httpclient and httpcore jars before anything else.
 */
class EwsTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage(HTTP).build()

    override fun getSandbox(method: FrameworkMethod): AndroidSandbox = withHttpClientFirst { super.getSandbox(method) }

    override fun getSandboxForSandboxMapping(method: FrameworkMethod): AndroidSandbox =
        withHttpClientFirst { super.getSandboxForSandboxMapping(method) }

    /** The sandbox's class loader takes the thread's context class loader as its parent when it is made. */
    private fun <T> withHttpClientFirst(make: () -> T): T {
        val thread = Thread.currentThread()
        val before = thread.contextClassLoader
        thread.contextClassLoader = HttpClientFirst(before)
        try {
            return make()
        } finally {
            thread.contextClassLoader = before
        }
    }

    private class HttpClientFirst(parent: ClassLoader) : URLClassLoader(
        arrayOf(SSLConnectionSocketFactory::class.java, HttpHost::class.java).map { it.protectionDomain.codeSource.location }.toTypedArray(),
        parent,
    ) {
        override fun loadClass(name: String, resolve: Boolean): Class<*> {
            if (!name.startsWith("$HTTP.")) return super.loadClass(name, resolve)
            synchronized(getClassLoadingLock(name)) {
                return findLoadedClass(name) ?: findClass(name)
            }
        }
    }

    private companion object {
        const val HTTP = "org.apache.http"
    }
}
