package androidx.databinding;

/** Stand-in for the data-binding runtime (not served): the app passes no component, so it has no members. */
public interface DataBindingComponent {
}
