/*
 * Singleton object encoder whose a method hands the value and encoder context to
 * JsonDataEncoderBuilder.i.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class JsonObjectEncoder implements ObjectEncoder {

    public static final JsonObjectEncoder INSTANCE = new JsonObjectEncoder();

    /**
     * Anything thrown in the try block, checked or not, leaves through sneakyThrow unwrapped, so
     * callers see the original throwable type.
     */
    @Override
    public final void a(Object obj, Object obj2) {
        try {
            JsonDataEncoderBuilder.i(obj, (ObjectEncoderContext) obj2);
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
