/*
 * Checks the report text of NetworkDiagnostics.diagnoseConnection: a loopback address must resolve
 * and be reported as reachable, while a host under the reserved .invalid name must fail DNS and
 * add the DNS-failure warning.
 */
package com.dalroza;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkDiagnosticsTest {
    @Test
    public void reportForReachableAndUnreachableEndpoints() {
        String ok = NetworkDiagnostics.diagnoseConnection(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:9138/dino_api");
        // The whole report is passed as the assert message, so a failing run shows what was
        // actually produced.
        assertTrue(ok, ok.contains("1. 网络连接: ✅ 已连接\n2. 目标主机: 127.0.0.1\n3. DNS解析: ✅ 成功"));

        String bad = NetworkDiagnostics.diagnoseConnection(RuntimeEnvironment.getApplication(),
                "http://unreachable.invalid:9138/dino_api");
        assertTrue(bad, bad.contains("2. 目标主机: unreachable.invalid\n3. DNS解析: ❌ 失败\n\n⚠️ DNS解析失败"));
    }
}
