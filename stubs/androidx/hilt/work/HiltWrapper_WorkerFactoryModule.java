/*
 * Stand-in for androidx.hilt:hilt-work (not served here): the module that the generated component
 * lists; the component itself makes the factory (WorkerFactoryModule_ProvideFactoryFactory).
 */
package androidx.hilt.work;

@dagger.Module
public final class HiltWrapper_WorkerFactoryModule {
    private HiltWrapper_WorkerFactoryModule() {
    }
}
