package androidx.databinding;

/**
 * The app's binding component. No binding adapter in the app or its libraries is an instance
 * method, so it declares no getters.
 */
public interface DataBindingComponent {
}
