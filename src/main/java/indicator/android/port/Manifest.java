/*
 * Holds the package's custom C2D_MESSAGE permission name as a string constant.
 */
package indicator.android.port;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "indicator.android.port.permission.C2D_MESSAGE";
    }
}
