package indicator.android.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.PortBackend;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers shared by the tests: network state, dates, list contents and waiting on the looper. */
final class TestSupport {

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Today plus the given number of days, as "dd/MM/yyyy". */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    /** The text of the view with this id in each row that the list's adapter builds. */
    static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Runs the main looper until the condition holds, giving background work up to 30 seconds. */
    static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Starts the backend stand-in on the port that the app's strings name. */
    static PortBackend startBackend() throws IOException {
        PortBackend backend = new PortBackend("stubs/backend/data.txt");
        backend.start(PortBackend.PORT);
        return backend;
    }

    static void awaitToast() throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    /** Waits until the latest dialog shown, such as a screen's loading spinner, is closed, then checks that it is. */
    static void awaitLatestDialogClosed() throws Exception {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertFalse(dialog.isShowing());
    }

    static void awaitAdapter(final ListView list) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
    }

    /** Waits until the list shows these rows, then checks that it does. */
    static void awaitRows(final ListView list, final int id, final List<String> expected) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(rows(list, id));
            }
        });
        assertEquals(expected, rows(list, id));
    }
}
