/*
 * Acts as a tag-dispatched Producer: the int given to the constructor picks which computation
 * invoke runs on the single stored object, so one class backs several lazy values. Both fields are
 * final, so a given instance always performs the same computation.
 */
package androidx.lifecycle;

import functional.Producer;
import serialization.ChildSerializerSource;
import serialization.GeneratedDescriptor;
import serialization.SerializerArrays;
import serializers.Serializer;

public final class Oooo0o0_2 implements Producer {
    public final int OooOo0;
    public final Object OooOo0O;

    public Oooo0o0_2(Object obj, int i) {
        this.OooOo0 = i;
        this.OooOo0O = obj;
    }

    @Override
    public final Object invoke() {
        // Tag 0 casts the object to OoooOOo_2 and returns Oooo0OO_2.OooO0OO's result. Every other
        // tag treats it as a GeneratedDescriptor, so a mismatched tag and object fail with
        // ClassCastException.
        switch (this.OooOo0) {
            case 0:
                return Oooo0OO_2.OooO0OO((OoooOOo_2) this.OooOo0O);
            default:
                ChildSerializerSource generatedSerializer = ((GeneratedDescriptor) this.OooOo0O).generatedSerializer;
                Serializer[] children;
                // A missing generated serializer and a null child array both take the fallback, so
                // this branch never returns null.
                if (generatedSerializer != null) {
                    children = generatedSerializer.childSerializers();
                    if (children != null) {
                        return children;
                    }
                }
                // Falls back to an empty serializer array.
                children = SerializerArrays.EMPTY;
                return children;
        }
    }
}
