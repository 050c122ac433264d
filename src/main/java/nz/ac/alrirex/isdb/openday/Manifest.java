/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package nz.ac.alrirex.isdb.openday;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "nz.ac.alrirex.isdb.openday.permission.C2D_MESSAGE";
    }
}
