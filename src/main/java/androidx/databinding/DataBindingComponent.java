package androidx.databinding;

/**
 * What the data-binding compiler would generate for this app: the component interface that the
 * binding classes take. No binding adapter here is an instance method, so it has no getters.
 */
public interface DataBindingComponent {
}
