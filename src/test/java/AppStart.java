import cn.com.tx.aus.F;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, for the app's sign-in and tab host: prints both tabs for user 1. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        F.SERVER = "http://localhost:" + new AusServer(0).port;
        System.out.println(TabsTest.show());
    }
}
