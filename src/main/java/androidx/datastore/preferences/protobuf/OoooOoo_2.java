/*
 * Builds two static schema instances once, when the class is initialized. The first is loaded by
 * class name through reflection and is null whenever that load fails. The second is always
 * constructed directly, so callers read the fields without repeating the lookup.
 */
package androidx.datastore.preferences.protobuf;

public final class OoooOoo_2 {
    public static final OoooOo0_2 OooO00o;
    public static final OoooOoO_2 OooO0O0;

    static {
        // Reads the shared instance before the schemas are set up.
        OooooOO_2 instance = OooooOO_2.OooO0OO;
        // The full-runtime schema is optional and stays null when it is not on the classpath.
        OoooOo0_2 fullSchema;
        try {
            // Any failure here, such as a missing class, no no-arg constructor or a throwing
            // constructor, is caught below.
            Class cls = Class.forName("androidx.datastore.preferences.protobuf.NewInstanceSchemaFull");
            fullSchema = (OoooOo0_2) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            fullSchema = null;
        }
        OooO00o = fullSchema;
        OooO0O0 = new OoooOoO_2();
    }
}
