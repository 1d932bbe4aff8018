package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler writes in a Gradle build: it has a
 * getter for each binding-adapter class whose adapters are instance methods. The adapters the
 * app's bindings call are all static, so it has none.
 */
public interface DataBindingComponent {
}
