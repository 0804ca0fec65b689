/*
 * Lets a Kotlin two-argument function serve as an RxJava BiFunction: apply passes both arguments
 * to invoke and returns its result unchanged.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function2;

public final class BiFunctionAdapter implements BiFunction {
    public final Function2 function;

    public BiFunctionAdapter(Function2 function) {
        this.function = function;
    }

    @Override
    @NonNull
    public final Object apply(@NonNull Object first, @NonNull Object second) {
        return function.invoke(first, second);
    }
}
