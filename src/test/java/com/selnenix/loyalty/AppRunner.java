package com.selnenix.loyalty;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the stand-in servers (package stubs) and the JSON they hand to tests (Gson) kept outside the
 * sandbox: one server a JVM. Retrofit and OkHttp tell a phone by the VM's name; on one, replies reach the main looper.
 */
public class AppRunner extends RobolectricTestRunner {
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.")
                .doNotAcquirePackage("com.google.gson.")
                .build();
    }
}
