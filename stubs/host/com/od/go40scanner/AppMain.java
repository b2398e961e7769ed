// The start command's entry point, not part of the app: starts the backend stand-in on Api's
// default address, then boots the app under Robolectric through AppLauncher (see README).
package com.od.go40scanner;

import com.od.go40scanner.backend.BackendStandIn;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class AppMain {
    public static void main(String[] args) throws Exception {
        BackendStandIn.main(new String[0]);
        Result r = new JUnitCore().run(Request.method(AppLauncher.class, "boot"));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
