package androidx.databinding;

/**
 * The binding component the databinding build generates for the app. No binding adapter here is an
 * instance method, so it has no getters.
 */
public interface DataBindingComponent {
}
