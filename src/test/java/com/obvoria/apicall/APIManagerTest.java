package com.obvoria.apicall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvoria.AppHost;
import com.obvoria.FakeServer;
import com.obvoria.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class APIManagerTest {

    @Test
    public void aRefusedOrUnreachableRequestReachesOnApiFailureThenFinish() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        APIManager apiManager = new APIManager(RuntimeEnvironment.getApplication());
        apiManager.setListner(new APIManager.onApiListener() {
            @Override
            public void onApiSuccess(int requestCode, int responseCode, String resp) {
                calls.add("success " + requestCode + " " + responseCode + " " + resp);
            }

            @Override
            public void onApiFailure(int requestCode, int responseCode, String message) {
                calls.add("failure " + requestCode + " " + responseCode + " " + message);
            }

            @Override
            public void onApiFinish(int requestCode, int responseCode, String message) {
                calls.add("finish " + requestCode + " " + responseCode);
            }
        });
        try (FakeServer server = new FakeServer()) {
            server.answer("logout", "403 Invalid checksum");
            apiManager.logoutAPICall(Constant.LOGOUT, "K1", "U1", "bad");
            AppHost.idleUntil(() -> calls.size() == 2, 5000);
            assertEquals(List.of("failure 3 403 403 Invalid checksum", "finish 3 403"), calls);
        }
        calls.clear();
        apiManager.getNotification(Constant.GET_NOTIFICATION);
        AppHost.idleUntil(() -> calls.size() == 2, 5000);
        assertEquals("finish 5 0", calls.get(1));
        assertTrue(calls.get(0).startsWith("failure 5 0 "));
    }
}
