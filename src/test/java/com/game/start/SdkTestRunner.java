package com.game.start;

import com.brarolin.sdk.backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Method;

/**
 * Robolectric with the backend stand-in: the server runs once per JVM, before any Application starts, and its class
 * is shared by every sandbox so that tests read and change the same state the app talks to. Each test class gets
 * its own sandbox, so the SDK's static state (login, pages) starts fresh for each class. Frames are drawn only
 * when a test moves the clock, so that the SDK's endless loading animations don't keep the main looper busy forever.
 */
public class SdkTestRunner extends RobolectricTestRunner {

    public SdkTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        BackendServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.brarolin.sdk.backend")
                // a sandbox of its own for each test class: the app's statics start fresh in each
                .doNotAcquireClass("sandbox.of." + getTestClass().getName())
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return PausedFrames.class;
    }

    public static class PausedFrames extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            ShadowChoreographer.setPaused(true);
            super.beforeTest(method);
        }
    }
}
