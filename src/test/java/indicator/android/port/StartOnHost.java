package indicator.android.port;

import static indicator.android.port.TestSupport.awaitAdapter;
import static indicator.android.port.TestSupport.rows;
import static indicator.android.port.TestSupport.startBackend;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import backend.PortBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not a test: runs the app from SplashPage on Robolectric with the backend
 * stand-in up, lets the splash hand over to Port, waits for LoadFrom's fetch and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartOnHost {

    @Test
    public void start() throws Exception {
        PortBackend backend = startBackend();
        try {
            SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Port port = Robolectric.buildActivity(Port.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            ListView list = (ListView) port.findViewById(R.id.productListView);
            awaitAdapter(list);
            System.out.println("Port: " + port.getTitle());
            for (String row : rows(list, R.id.productname)) {
                System.out.println("  " + row);
            }
        } finally {
            backend.stop();
        }
    }
}
