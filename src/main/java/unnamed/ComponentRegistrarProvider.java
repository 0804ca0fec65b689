/*
 * Wraps a component registrar as a Firebase provider; get passes the registrar to
 * ComponentRuntime.Builder.e and then returns that same registrar.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentRegistrarProvider implements Provider {

    public final ComponentRegistrar registrar;

    public ComponentRegistrarProvider(ComponentRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final Object get() {
        ComponentRegistrar componentRegistrar = this.registrar;
        ComponentRuntime.Builder.e(componentRegistrar);
        return componentRegistrar;
    }
}
