package com.fentenex;

import org.junit.After;

/** Base of the tests that run the app against the backend replacement. */
public abstract class AppTest {

    @After
    public void endBackend() {
        Backend.end();
    }
}
